/*
 * Maps GoodsDetailModel objects to and from the `GoodsDetailModel` SQLite table through DBFlow's
 * ModelAdapter. The static Property fields name the six columns for building queries. The SQL
 * strings fix the placeholder order that each bind method must follow: the full insert and the
 * update include id, while the plain insert leaves it out so SQLite assigns it. Rows are read
 * through loadFromCursor and written through the bindTo methods. id is the only key, and the
 * delete statement, the primary condition and exists all match on it alone.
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

public final class GoodsDetailModel_Table extends ModelAdapter<GoodsDetailModel> {
  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<Integer>(GoodsDetailModel.class, "id");

  public static final Property<Integer> paramId = new Property<Integer>(GoodsDetailModel.class, "paramId");

  public static final Property<Integer> attributeId = new Property<Integer>(GoodsDetailModel.class, "attributeId");

  public static final Property<String> attributeName = new Property<String>(GoodsDetailModel.class, "attributeName");

  public static final Property<Integer> quantity = new Property<Integer>(GoodsDetailModel.class, "quantity");

  /**
   * price is a String property to match its TEXT column, so conditions built on it compare text
   * rather than numbers.
   */
  public static final Property<String> price = new Property<String>(GoodsDetailModel.class, "price");

  /**
   * The order matches the column order of the creation query and the full insert, and
   * getAllColumnProperties returns this same array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,paramId,attributeId,attributeName,quantity,price};

  public GoodsDetailModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<GoodsDetailModel> getModelClass() {
    return GoodsDetailModel.class;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps an unquoted name in backticks, so both price and `price` reach the same
    // case; any other name, such as another table's column, falls through to the exception.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`paramId`": {
        return paramId;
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
      case "`price`": {
        return price;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(GoodsDetailModel model) {
    // This is null for a model that has not been loaded from a row or given an id yet.
    return model.id;
  }

  @Override
  public final void updateAutoIncrement(GoodsDetailModel model, Number id) {
    // The new id arrives as a Number and is narrowed with intValue, so only values within the int
    // range are kept exactly.
    model.id = id.intValue();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // There are six placeholders in column order with id first, and bindToStatement fills all of
    // them.
    return "INSERT INTO `GoodsDetailModel`(`id`,`paramId`,`attributeId`,`attributeName`,`quantity`,`price`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated runs harmless, and AUTOINCREMENT lets SQLite pick id whenever
    // an insert leaves it out.
    return "CREATE TABLE IF NOT EXISTS `GoodsDetailModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `paramId` INTEGER, `attributeId` INTEGER, `attributeName` TEXT, `quantity` INTEGER, `price` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // id is left out so the database assigns it; bindToInsertStatement with start 0 fills the five
    // placeholders.
    return "INSERT INTO `GoodsDetailModel`(`paramId`,`attributeId`,`attributeName`,`quantity`,`price`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // id appears twice, once in SET and once in WHERE, which is why bindToUpdateStatement binds
    // seven values.
    return "UPDATE `GoodsDetailModel` SET `id`=?,`paramId`=?,`attributeId`=?,`attributeName`=?,`quantity`=?,`price`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `GoodsDetailModel` WHERE `id`=?";
  }

  @Override
  public final GoodsDetailModel newInstance() {
    return new GoodsDetailModel();
  }

  @Override
  public final String getTableName() {
    return "`GoodsDetailModel`";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, GoodsDetailModel model) {
    // Passing null as the default keeps a SQL NULL as a null field instead of turning it into 0;
    // the string reads likewise leave null.
    model.id = cursor.getIntOrDefault("id", null);
    model.paramId = cursor.getIntOrDefault("paramId", null);
    model.attributeId = cursor.getIntOrDefault("attributeId", null);
    model.attributeName = cursor.getStringOrDefault("attributeName");
    model.quantity = cursor.getIntOrDefault("quantity", null);
    model.price = cursor.getStringOrDefault("price");
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, GoodsDetailModel model) {
    // id takes placeholder 1, then start 1 shifts the other five to 2..6, so price lands at 5 + 1
    // = 6.
    statement.bindNumberOrNull(1,  model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, GoodsDetailModel model,
      int start) {
    statement.bindNumberOrNull(1 + start,  model.paramId);
    statement.bindNumberOrNull(2 + start,  model.attributeId);
    statement.bindStringOrNull(3 + start,  model.attributeName);
    statement.bindNumberOrNull(4 + start,  model.quantity);
    statement.bindStringOrNull(5 + start,  model.price);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, GoodsDetailModel model) {
    statement.bindNumberOrNull(1,  model.id);
    statement.bindNumberOrNull(2,  model.paramId);
    statement.bindNumberOrNull(3,  model.attributeId);
    statement.bindStringOrNull(4,  model.attributeName);
    statement.bindNumberOrNull(5,  model.quantity);
    statement.bindStringOrNull(6,  model.price);
    // This second binding of id fills the WHERE placeholder, so the update targets the row whose
    // id equals the model's current id.
    statement.bindNumberOrNull(7,  model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, GoodsDetailModel model) {
    statement.bindNumberOrNull(1,  model.id);
  }

  @Override
  public final ModelSaver<GoodsDetailModel> createSingleModelSaver() {
    return new AutoIncrementModelSaver<GoodsDetailModel>();
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(GoodsDetailModel model) {
    // The clause matches on id alone, since that is the only primary key column; exists builds its
    // count query from it.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq( model.id));
    return clause;
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, GoodsDetailModel model) {
    // The keys carry backticks like the SQL strings; bindToInsertValues adds the other five
    // columns and, called on its own, leaves id out.
    contentValues.put("`id`",  model.id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, GoodsDetailModel model) {
    contentValues.put("`paramId`",  model.paramId);
    contentValues.put("`attributeId`",  model.attributeId);
    contentValues.put("`attributeName`",  model.attributeName);
    contentValues.put("`quantity`",  model.quantity);
    contentValues.put("`price`",  model.price);
  }

  @Override
  public final boolean exists(GoodsDetailModel model, DatabaseWrapper wrapper) {
    // The first test is false only for a non-null id of zero or less, so id 0 returns false
    // without a query; a positive or null id goes on to the count query, which is true when at
    // least one row matches.
    return ((model.id != null && model.id > 0) || model.id == null)
    && SQLite.selectCountOf()
    .from(GoodsDetailModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }
}
