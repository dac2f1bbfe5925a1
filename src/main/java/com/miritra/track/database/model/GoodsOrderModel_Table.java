/*
 * Maps GoodsOrderModel objects to and from the `GoodsOrderModel` SQLite table for DBFlow. It
 * supplies the table's SQL text, binds model fields into prepared statements or ContentValues, and
 * fills models back from cursor rows. Each binder must bind values in exactly the placeholder
 * order of its matching query string, so adding or renaming a column means editing the creation
 * query, every statement string, the binders, loadFromCursor, getProperty and the property array
 * together. The integer `id` is the autoincrement primary key and the only key used for update,
 * delete and existence checks.
 */
package com.miritra.track.database.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class GoodsOrderModel_Table extends ModelAdapter<GoodsOrderModel> {
  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<Integer>(GoodsOrderModel.class, "id");

  public static final Property<Integer> paramId = new Property<Integer>(GoodsOrderModel.class, "paramId");

  public static final Property<Integer> goodsId = new Property<Integer>(GoodsOrderModel.class, "goodsId");

  public static final Property<String> goodsName = new Property<String>(GoodsOrderModel.class, "goodsName");

  public static final Property<Integer> quantity = new Property<Integer>(GoodsOrderModel.class, "quantity");

  public static final Property<Integer> attributeId = new Property<Integer>(GoodsOrderModel.class, "attributeId");

  public static final Property<String> attributeName = new Property<String>(GoodsOrderModel.class, "attributeName");

  public static final Property<String> price = new Property<String>(GoodsOrderModel.class, "price");

  /**
   * Lists every column in table order; getAllColumnProperties returns this same array instance, so
   * a change any caller makes to it is seen by every later caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,paramId,goodsId,goodsName,quantity,attributeId,attributeName,price};

  public GoodsOrderModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<GoodsOrderModel> getModelClass() {
    return GoodsOrderModel.class;
  }

  @Override
  public final GoodsOrderModel newInstance() {
    return new GoodsOrderModel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Wraps a bare name in backticks when it is not already quoted, so "price" and "`price`" reach
    // the same case; any other spelling, including a different letter case such as "Price", falls
    // to the default and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`price`": {
        return price;
      }
      case "`paramId`": {
        return paramId;
      }
      case "`goodsName`": {
        return goodsName;
      }
      case "`id`": {
        return id;
      }
      case "`goodsId`": {
        return goodsId;
      }
      case "`attributeId`": {
        return attributeId;
      }
      case "`attributeName`": {
        return attributeName;
      }
      case "`quantity`": {
        return quantity;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(GoodsOrderModel model, Number id) {
    // Stores the key produced by an insert; intValue narrows the Number, so a row id beyond the
    // int range would wrap.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(GoodsOrderModel model) {
    // Returns null for a model whose id has not been set yet.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    // Every non-key column is nullable and price is TEXT, matching the boxed Integer and String
    // fields bound below.
    return "CREATE TABLE IF NOT EXISTS `GoodsOrderModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `paramId` INTEGER, `goodsId` INTEGER, `goodsName` TEXT, `quantity` INTEGER, `attributeId` INTEGER, `attributeName` TEXT, `price` TEXT)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, GoodsOrderModel model, int start) {
    // Positions are offset by start: the plain insert query is bound with 0, so paramId lands on
    // placeholder 1, while bindToStatement passes 1 so id takes placeholder 1 and paramId moves to
    // 2; a null field is bound as SQL NULL.
    statement.bindNumberOrNull(start + 1, model.paramId);
    statement.bindNumberOrNull(start + 2, model.goodsId);
    statement.bindStringOrNull(start + 3, model.goodsName);
    statement.bindNumberOrNull(start + 4, model.quantity);
    statement.bindNumberOrNull(start + 5, model.attributeId);
    statement.bindStringOrNull(start + 6, model.attributeName);
    statement.bindStringOrNull(start + 7, model.price);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, GoodsOrderModel model) {
    // Unlike bindToInsertValues this includes the id, whereas the insert form leaves id out so
    // SQLite assigns it.
    contentValues.put("`id`", model.id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, GoodsOrderModel model) {
    contentValues.put("`paramId`", model.paramId);
    contentValues.put("`goodsId`", model.goodsId);
    contentValues.put("`goodsName`", model.goodsName);
    contentValues.put("`quantity`", model.quantity);
    contentValues.put("`attributeId`", model.attributeId);
    contentValues.put("`attributeName`", model.attributeName);
    contentValues.put("`price`", model.price);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, GoodsOrderModel model) {
    // Feeds getCompiledStatementQuery, whose eight placeholders begin with id.
    statement.bindNumberOrNull(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, GoodsOrderModel model) {
    // Placeholders 1 to 8 fill the SET list of getUpdateStatementQuery and 9 fills its WHERE; both
    // come from the same field, so for id 12 the row with id 12 is rewritten keeping id 12, and a
    // row cannot be re-keyed through this path.
    statement.bindNumberOrNull(1, model.id);
    statement.bindNumberOrNull(2, model.paramId);
    statement.bindNumberOrNull(3, model.goodsId);
    statement.bindStringOrNull(4, model.goodsName);
    statement.bindNumberOrNull(5, model.quantity);
    statement.bindNumberOrNull(6, model.attributeId);
    statement.bindStringOrNull(7, model.attributeName);
    statement.bindStringOrNull(8, model.price);
    statement.bindNumberOrNull(9, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, GoodsOrderModel model) {
    // Fills the single WHERE placeholder of getDeleteStatementQuery.
    statement.bindNumberOrNull(1, model.id);
  }

  @Override
  public final boolean exists(GoodsOrderModel model, DatabaseWrapper wrapper) {
    // A non-null id of zero or less returns false without touching the database; a positive or
    // null id runs a count query on the primary-key clause, so id 5 checks whether a row with id 5
    // exists.
    return ((model.id != null && model.id > 0) || model.id == null) && SQLite.selectCountOf()
    .from(GoodsOrderModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(GoodsOrderModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `GoodsOrderModel`(`paramId`,`goodsId`,`goodsName`,`quantity`,`attributeId`,`attributeName`,`price`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `GoodsOrderModel`(`id`,`paramId`,`goodsId`,`goodsName`,`quantity`,`attributeId`,`attributeName`,`price`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `GoodsOrderModel` SET `id`=?,`paramId`=?,`goodsId`=?,`goodsName`=?,`quantity`=?,`attributeId`=?,`attributeName`=?,`price`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `GoodsOrderModel` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`GoodsOrderModel`";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, GoodsOrderModel model) {
    // Columns are read by name, so their order in the result set does not matter; a missing or
    // NULL integer column leaves the field null rather than 0.
    model.id = cursor.getIntOrDefault("id", null);
    model.paramId = cursor.getIntOrDefault("paramId", null);
    model.goodsId = cursor.getIntOrDefault("goodsId", null);
    model.goodsName = cursor.getStringOrDefault("goodsName");
    model.quantity = cursor.getIntOrDefault("quantity", null);
    model.attributeId = cursor.getIntOrDefault("attributeId", null);
    model.attributeName = cursor.getStringOrDefault("attributeName");
    model.price = cursor.getStringOrDefault("price");
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final ModelSaver<GoodsOrderModel> createSingleModelSaver() {
    // Saves go through DBFlow's autoincrement saver, which inserts using the statement without the
    // id column and then writes the generated key back through updateAutoIncrement.
    return new AutoIncrementModelSaver<GoodsOrderModel>();
  }
}
