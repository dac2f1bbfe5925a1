/*
 * Maps ExtraInfoModel objects to and from a SQLite table of ten columns for DBFlow: an
 * auto-increment integer id, six more integer columns and three text columns. The static Property
 * fields serve query building and getProperty lookups. The bind methods fill ContentValues or
 * positional placeholders from the model, and loadFromCursor fills a model from a row by column
 * name. The binders and the SQL strings share one column order, id and then baseInfoId through
 * orderId, and must be changed together.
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

public final class ExtraInfoModel_Table extends ModelAdapter<ExtraInfoModel> {
  public static final Property<Integer> id = new Property<Integer>(ExtraInfoModel.class, "id");

  public static final Property<Integer> baseInfoId = new Property<Integer>(ExtraInfoModel.class, "baseInfoId");

  public static final Property<Integer> attributeId = new Property<Integer>(ExtraInfoModel.class, "attributeId");

  public static final Property<String> attributeName = new Property<String>(ExtraInfoModel.class, "attributeName");

  public static final Property<Integer> quantity = new Property<Integer>(ExtraInfoModel.class, "quantity");

  public static final Property<String> price = new Property<String>(ExtraInfoModel.class, "price");

  public static final Property<Integer> goodsId = new Property<Integer>(ExtraInfoModel.class, "goodsId");

  public static final Property<String> goodsName = new Property<String>(ExtraInfoModel.class, "goodsName");

  public static final Property<Integer> supplierId = new Property<Integer>(ExtraInfoModel.class, "supplierId");

  public static final Property<Integer> orderId = new Property<Integer>(ExtraInfoModel.class, "orderId");

  /**
   * Same order as the table definition; getAllColumnProperties returns this array instance as is.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,baseInfoId,attributeId,attributeName,quantity,price,goodsId,goodsName,supplierId,orderId};

  public ExtraInfoModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ExtraInfoModel> getModelClass() {
    return ExtraInfoModel.class;
  }

  @Override
  public final ExtraInfoModel newInstance() {
    return new ExtraInfoModel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // A bare name such as "goodsId" becomes "`goodsId`" here, so it matches the quoted case
    // labels.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`baseInfoId`": {
        return baseInfoId;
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
      case "`goodsId`": {
        return goodsId;
      }
      case "`goodsName`": {
        return goodsName;
      }
      case "`supplierId`": {
        return supplierId;
      }
      case "`orderId`": {
        return orderId;
      }
      // Unknown names, or names in a different letter case, throw here, so only this table's ten
      // columns can be looked up.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(ExtraInfoModel model, Number id) {
    // Narrows the generated key to int with intValue() before storing it in id.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(ExtraInfoModel model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getTableName() {
    return "`ExtraInfoModel`";
  }

  @Override
  public final ModelSaver<ExtraInfoModel> createSingleModelSaver() {
    // Auto-increment saver, which works through the key accessors above.
    return new AutoIncrementModelSaver<ExtraInfoModel>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, ExtraInfoModel model) {
    // id is skipped so that SQLite assigns it on insert; the integer fields go in as Integer and
    // may be null, and price is kept as a string, not as a number.
    contentValues.put("`baseInfoId`", model.baseInfoId);
    contentValues.put("`attributeId`", model.attributeId);
    contentValues.put("`attributeName`", model.attributeName);
    contentValues.put("`quantity`", model.quantity);
    contentValues.put("`price`", model.price);
    contentValues.put("`goodsId`", model.goodsId);
    contentValues.put("`goodsName`", model.goodsName);
    contentValues.put("`supplierId`", model.supplierId);
    contentValues.put("`orderId`", model.orderId);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, ExtraInfoModel model) {
    // Puts the current id first, then the nine other columns.
    contentValues.put("`id`", model.id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, ExtraInfoModel model,
      int start) {
    // Numeric fields use bindNumberOrNull and text fields use bindStringOrNull, matching the
    // INTEGER and TEXT column types. start shifts every index, so start 0 fills ? 1 to ? 9 and
    // start 1 fills ? 2 to ? 10.
    sqLiteStatement.bindNumberOrNull(1 + start, model.baseInfoId);
    sqLiteStatement.bindNumberOrNull(2 + start, model.attributeId);
    sqLiteStatement.bindStringOrNull(3 + start, model.attributeName);
    sqLiteStatement.bindNumberOrNull(4 + start, model.quantity);
    sqLiteStatement.bindStringOrNull(5 + start, model.price);
    sqLiteStatement.bindNumberOrNull(6 + start, model.goodsId);
    sqLiteStatement.bindStringOrNull(7 + start, model.goodsName);
    sqLiteStatement.bindNumberOrNull(8 + start, model.supplierId);
    sqLiteStatement.bindNumberOrNull(9 + start, model.orderId);
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, ExtraInfoModel model) {
    // id takes ? 1 of the compiled insert, and the insert binder with start 1 fills the other nine
    // placeholders.
    sqLiteStatement.bindNumberOrNull(1, model.id);
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, ExtraInfoModel model) {
    // Ten SET placeholders with id first, then the WHERE id at 11; a model with id 5 rewrites row
    // 5 with all its current field values, nulls included.
    sqLiteStatement.bindNumberOrNull(1, model.id);
    sqLiteStatement.bindNumberOrNull(2, model.baseInfoId);
    sqLiteStatement.bindNumberOrNull(3, model.attributeId);
    sqLiteStatement.bindStringOrNull(4, model.attributeName);
    sqLiteStatement.bindNumberOrNull(5, model.quantity);
    sqLiteStatement.bindStringOrNull(6, model.price);
    sqLiteStatement.bindNumberOrNull(7, model.goodsId);
    sqLiteStatement.bindStringOrNull(8, model.goodsName);
    sqLiteStatement.bindNumberOrNull(9, model.supplierId);
    sqLiteStatement.bindNumberOrNull(10, model.orderId);
    sqLiteStatement.bindNumberOrNull(11, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, ExtraInfoModel model) {
    // Only the key is bound, and the delete query removes the row whose id matches it.
    sqLiteStatement.bindNumberOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ExtraInfoModel model) {
    // The integer columns default to null, so an empty value leaves the field null rather than
    // zero; the text columns are read as strings.
    model.id = cursor.getIntOrDefault("id", null);
    model.baseInfoId = cursor.getIntOrDefault("baseInfoId", null);
    model.attributeId = cursor.getIntOrDefault("attributeId", null);
    model.attributeName = cursor.getStringOrDefault("attributeName");
    model.quantity = cursor.getIntOrDefault("quantity", null);
    model.price = cursor.getStringOrDefault("price");
    model.goodsId = cursor.getIntOrDefault("goodsId", null);
    model.goodsName = cursor.getStringOrDefault("goodsName");
    model.supplierId = cursor.getIntOrDefault("supplierId", null);
    model.orderId = cursor.getIntOrDefault("orderId", null);
  }

  @Override
  public final boolean exists(ExtraInfoModel model, DatabaseWrapper wrapper) {
    // An id of 0 or below returns false without touching the database; otherwise the count query
    // over the id-only clause below decides the result.
    return ((model.id != null && model.id > 0) || model.id == null) && SQLite.selectCountOf()
    .from(ExtraInfoModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ExtraInfoModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // quantity is INTEGER while price is TEXT, matching the model's Integer and String fields.
    return "CREATE TABLE IF NOT EXISTS `ExtraInfoModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `baseInfoId` INTEGER, `attributeId` INTEGER, `attributeName` TEXT, `quantity` INTEGER, `price` TEXT, `goodsId` INTEGER, `goodsName` TEXT, `supplierId` INTEGER, `orderId` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Nine placeholders, baseInfoId to orderId, with id left to AUTOINCREMENT.
    return "INSERT INTO `ExtraInfoModel`(`baseInfoId`,`attributeId`,`attributeName`,`quantity`,`price`,`goodsId`,`goodsName`,`supplierId`,`orderId`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ExtraInfoModel`(`id`,`baseInfoId`,`attributeId`,`attributeName`,`quantity`,`price`,`goodsId`,`goodsName`,`supplierId`,`orderId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The placeholder order must match bindToUpdateStatement: SET at 1 to 10, WHERE at 11.
    return "UPDATE `ExtraInfoModel` SET `id`=?,`baseInfoId`=?,`attributeId`=?,`attributeName`=?,`quantity`=?,`price`=?,`goodsId`=?,`goodsName`=?,`supplierId`=?,`orderId`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ExtraInfoModel` WHERE `id`=?";
  }
}
