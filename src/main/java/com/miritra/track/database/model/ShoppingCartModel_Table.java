/*
 * Maps ShoppingCartModel objects to the SQLite table of the same name for DBFlow. It supplies the
 * table's SQL text, binds model fields into prepared statements and ContentValues, and reads rows
 * back from cursors. Each binding method fills placeholders by position, so it must keep the same
 * column order as its SQL string. The auto-increment id is left out of plain inserts so SQLite
 * assigns it, and is then written back to the model through updateAutoIncrement.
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

public final class ShoppingCartModel_Table extends ModelAdapter<ShoppingCartModel> {

  /**
   * Column handles used to build typed queries; each name must match a column in getCreationQuery.
   */
  public static final Property<Integer> id = new Property<>(ShoppingCartModel.class, "id");

  public static final Property<Integer> paramId = new Property<>(ShoppingCartModel.class, "paramId");

  public static final Property<Integer> supplierId = new Property<>(ShoppingCartModel.class, "supplierId");

  public static final Property<Integer> goodsId = new Property<>(ShoppingCartModel.class, "goodsId");

  public static final Property<String> goodsName = new Property<>(ShoppingCartModel.class, "goodsName");

  public static final Property<Integer> attributeId = new Property<>(ShoppingCartModel.class, "attributeId");

  public static final Property<String> attributeName = new Property<>(ShoppingCartModel.class, "attributeName");

  public static final Property<String> price = new Property<>(ShoppingCartModel.class, "price");

  public static final Property<Integer> quantity = new Property<>(ShoppingCartModel.class, "quantity");

  public static final Property<Integer> orderId = new Property<>(ShoppingCartModel.class, "orderId");

  /**
   * Same order as the CREATE TABLE columns, and returned as-is by getAllColumnProperties.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, paramId, supplierId, goodsId, goodsName, attributeId, attributeName, price, quantity, orderId};

  public ShoppingCartModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ShoppingCartModel> getModelClass() {
    return ShoppingCartModel.class;
  }

  @Override
  public final ShoppingCartModel newInstance() {
    return new ShoppingCartModel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "id" and "`id`" reach the same case;
    // any other name falls through to the exception below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":
        return id;
      case "`paramId`":
        return paramId;
      case "`supplierId`":
        return supplierId;
      case "`goodsId`":
        return goodsId;
      case "`goodsName`":
        return goodsName;
      case "`attributeId`":
        return attributeId;
      case "`attributeName`":
        return attributeName;
      case "`price`":
        return price;
      case "`quantity`":
        return quantity;
      case "`orderId`":
        return orderId;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(ShoppingCartModel model, Number id) {
    // Stores the row id SQLite generated after an insert, narrowed to int by intValue.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(ShoppingCartModel model) {
    // Returns null for a model whose id was never set.
    return model.id;
  }

  @Override
  public final  String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final  String getInsertStatementQuery() {
    // Nine placeholders and no id, matching bindToInsertStatement with start 0, so SQLite's
    // AUTOINCREMENT picks the key.
    return "INSERT INTO `ShoppingCartModel`(`paramId`,`supplierId`,`goodsId`,`goodsName`,`attributeId`,`attributeName`,`price`,`quantity`,`orderId`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final  String getCompiledStatementQuery() {
    // Ten placeholders with id first, filled by bindToStatement for models that already carry an
    // id.
    return "INSERT INTO `ShoppingCartModel`(`id`,`paramId`,`supplierId`,`goodsId`,`goodsName`,`attributeId`,`attributeName`,`price`,`quantity`,`orderId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final  String getUpdateStatementQuery() {
    // Eleven placeholders: the ten SET values, then the id again for the WHERE, in the order
    // bindToUpdateStatement binds them.
    return "UPDATE `ShoppingCartModel` SET `id`=?,`paramId`=?,`supplierId`=?,`goodsId`=?,`goodsName`=?,`attributeId`=?,`attributeName`=?,`price`=?,`quantity`=?,`orderId`=? WHERE `id`=?";
  }

  @Override
  public final  String getDeleteStatementQuery() {
    return "DELETE FROM `ShoppingCartModel` WHERE `id`=?";
  }

  @Override
  public final ModelSaver<ShoppingCartModel> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final  String getCreationQuery() {
    // price is stored as TEXT while the other non-name fields are INTEGER; IF NOT EXISTS lets this
    // statement run repeatedly without error.
    return "CREATE TABLE IF NOT EXISTS `ShoppingCartModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `paramId` INTEGER, `supplierId` INTEGER, `goodsId` INTEGER, `goodsName` TEXT, `attributeId` INTEGER, `attributeName` TEXT, `price` TEXT, `quantity` INTEGER, `orderId` INTEGER)";
  }

  @Override
  public final  String getTableName() {
    return "`ShoppingCartModel`";
  }

  @Override
  public final  IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final  void bindToInsertValues(ContentValues contentValues, ShoppingCartModel model) {
    // Keys carry backticks to match the quoted column names, and id is left out so an insert gets
    // a generated key.
    contentValues.put("`paramId`", model.paramId);
    contentValues.put("`supplierId`", model.supplierId);
    contentValues.put("`goodsId`", model.goodsId);
    contentValues.put("`goodsName`", model.goodsName);
    contentValues.put("`attributeId`", model.attributeId);
    contentValues.put("`attributeName`", model.attributeName);
    contentValues.put("`price`", model.price);
    contentValues.put("`quantity`", model.quantity);
    contentValues.put("`orderId`", model.orderId);
  }

  @Override
  public final  void bindToContentValues(ContentValues contentValues, ShoppingCartModel model) {
    // Adds id first, then the same nine columns an insert uses.
    contentValues.put("`id`", model.id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final  void bindToInsertStatement(DatabaseStatement databaseStatement, ShoppingCartModel model, int start) {
    // start shifts every position. With 0 the fields fill positions 1 to 9 of the insert query;
    // with 1, as bindToStatement passes, paramId lands at 2 and orderId at 10, after id. The
    // OrNull binders write SQL NULL for null fields.
    databaseStatement.bindNumberOrNull(start + 1, model.paramId);
    databaseStatement.bindNumberOrNull(start + 2, model.supplierId);
    databaseStatement.bindNumberOrNull(start + 3, model.goodsId);
    databaseStatement.bindStringOrNull(start + 4, model.goodsName);
    databaseStatement.bindNumberOrNull(start + 5, model.attributeId);
    databaseStatement.bindStringOrNull(start + 6, model.attributeName);
    databaseStatement.bindStringOrNull(start + 7, model.price);
    databaseStatement.bindNumberOrNull(start + 8, model.quantity);
    databaseStatement.bindNumberOrNull(start + 9, model.orderId);
  }

  @Override
  public final  void bindToStatement(DatabaseStatement databaseStatement, ShoppingCartModel model) {
    databaseStatement.bindNumberOrNull(1, model.id);
    bindToInsertStatement(databaseStatement, model, 1);
  }

  @Override
  public final  void bindToUpdateStatement(DatabaseStatement databaseStatement, ShoppingCartModel model) {
    // Positions 1 to 10 fill the SET list and 11 is the WHERE id, so the row is found by the
    // model's current id.
    databaseStatement.bindNumberOrNull(1, model.id);
    databaseStatement.bindNumberOrNull(2, model.paramId);
    databaseStatement.bindNumberOrNull(3, model.supplierId);
    databaseStatement.bindNumberOrNull(4, model.goodsId);
    databaseStatement.bindStringOrNull(5, model.goodsName);
    databaseStatement.bindNumberOrNull(6, model.attributeId);
    databaseStatement.bindStringOrNull(7, model.attributeName);
    databaseStatement.bindStringOrNull(8, model.price);
    databaseStatement.bindNumberOrNull(9, model.quantity);
    databaseStatement.bindNumberOrNull(10, model.orderId);
    databaseStatement.bindNumberOrNull(11, model.id);
  }

  @Override
  public final  void bindToDeleteStatement(DatabaseStatement databaseStatement, ShoppingCartModel model) {
    databaseStatement.bindNumberOrNull(1, model.id);
  }

  @Override
  public final  void loadFromCursor(FlowCursor cursor, ShoppingCartModel model) {
    // Each read falls back to null when the column is absent from the cursor or holds NULL, so a
    // partial projection leaves the other fields null.
    model.id = cursor.getIntOrDefault("id", null);
    model.paramId = cursor.getIntOrDefault("paramId", null);
    model.supplierId = cursor.getIntOrDefault("supplierId", null);
    model.goodsId = cursor.getIntOrDefault("goodsId", null);
    model.goodsName = cursor.getStringOrDefault("goodsName");
    model.attributeId = cursor.getIntOrDefault("attributeId", null);
    model.attributeName = cursor.getStringOrDefault("attributeName");
    model.price = cursor.getStringOrDefault("price");
    model.quantity = cursor.getIntOrDefault("quantity", null);
    model.orderId = cursor.getIntOrDefault("orderId", null);
  }

  @Override
  public final  boolean exists(ShoppingCartModel model, DatabaseWrapper wrapper) {
    // The guard is false only for a non-null id of 0 or less, and then it returns false without
    // querying. For example, id 5 runs a count with WHERE id = 5 and is true if a row matches. A
    // null id still runs the query.
    return ((model.id != null && model.id > 0) || model.id == null)&& SQLite.selectCountOf().from(ShoppingCartModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final  OperatorGroup getPrimaryConditionClause(ShoppingCartModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only id identifies a row; exists above uses this clause.
    clause.and(id.eq(model.id));
    return clause;
  }
}
