/*
 * Connects GoodsListModel objects to the `GoodsListModel` SQLite table as a DBFlow ModelAdapter
 * with the same six columns: id, paramId, attributeId, attributeName, quantity and price. Property
 * constants let callers build typed conditions on those columns. The query strings set the
 * placeholder positions the bind methods fill: the full insert and the update carry id, while the
 * plain insert omits it so SQLite generates it. Cursor rows become models in loadFromCursor and
 * models become statement arguments or ContentValues in the bindTo methods, with id as the only
 * key for delete, update and existence checks.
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

public final class GoodsListModel_Table extends ModelAdapter<GoodsListModel> {
  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<Integer>(GoodsListModel.class, "id");

  public static final Property<Integer> paramId = new Property<Integer>(GoodsListModel.class, "paramId");

  public static final Property<Integer> attributeId = new Property<Integer>(GoodsListModel.class, "attributeId");

  public static final Property<String> attributeName = new Property<String>(GoodsListModel.class, "attributeName");

  public static final Property<Integer> quantity = new Property<Integer>(GoodsListModel.class, "quantity");

  /**
   * This is held as a String, the same as its TEXT column, so ordering or comparing on it follows
   * text rules.
   */
  public static final Property<String> price = new Property<String>(GoodsListModel.class, "price");

  /**
   * The array is listed in the same order as the columns in the creation and full insert
   * statements.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,paramId,attributeId,attributeName,quantity,price};

  public GoodsListModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<GoodsListModel> getModelClass() {
    return GoodsListModel.class;
  }

  @Override
  public final Property getProperty(String name) {
    // The name is brought to backtick-quoted form first, so quoted and unquoted spellings both
    // match; anything else throws.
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
  public final Number getAutoIncrementingId(GoodsListModel model) {
    // This may be null when the model has no id yet.
    return model.id;
  }

  @Override
  public final void updateAutoIncrement(GoodsListModel model, Number id) {
    // intValue narrows the Number, so an id outside the int range would not be stored exactly.
    model.id = id.intValue();
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `GoodsListModel`(`id`,`paramId`,`attributeId`,`attributeName`,`quantity`,`price`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The key column uses AUTOINCREMENT, so an insert without id gets a fresh value, and IF NOT
    // EXISTS makes creating the table again a no-op.
    return "CREATE TABLE IF NOT EXISTS `GoodsListModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `paramId` INTEGER, `attributeId` INTEGER, `attributeName` TEXT, `quantity` INTEGER, `price` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // The five placeholders skip id; they line up with bindToInsertStatement called with start 0.
    return "INSERT INTO `GoodsListModel`(`paramId`,`attributeId`,`attributeName`,`quantity`,`price`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The seven placeholders give SET six values and WHERE one, so id is bound at both 1 and 7.
    return "UPDATE `GoodsListModel` SET `id`=?,`paramId`=?,`attributeId`=?,`attributeName`=?,`quantity`=?,`price`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `GoodsListModel` WHERE `id`=?";
  }

  @Override
  public final GoodsListModel newInstance() {
    return new GoodsListModel();
  }

  @Override
  public final String getTableName() {
    return "`GoodsListModel`";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, GoodsListModel model) {
    // A SQL NULL in any column stays null on the model rather than becoming 0 or an empty string.
    model.id = cursor.getIntOrDefault("id", null);
    model.paramId = cursor.getIntOrDefault("paramId", null);
    model.attributeId = cursor.getIntOrDefault("attributeId", null);
    model.attributeName = cursor.getStringOrDefault("attributeName");
    model.quantity = cursor.getIntOrDefault("quantity", null);
    model.price = cursor.getStringOrDefault("price");
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, GoodsListModel model) {
    statement.bindNumberOrNull(1,  model.id);
    // id fills slot 1, and start 1 moves the remaining fields one slot right, so paramId goes to
    // 2.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, GoodsListModel model,
      int start) {
    // Each index is its offset plus start: start 0 gives 1..5 for the id-less insert, and start 1
    // gives 2..6 after id.
    statement.bindNumberOrNull(1 + start,  model.paramId);
    statement.bindNumberOrNull(2 + start,  model.attributeId);
    statement.bindStringOrNull(3 + start,  model.attributeName);
    statement.bindNumberOrNull(4 + start,  model.quantity);
    statement.bindStringOrNull(5 + start,  model.price);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, GoodsListModel model) {
    statement.bindNumberOrNull(1,  model.id);
    statement.bindNumberOrNull(2,  model.paramId);
    statement.bindNumberOrNull(3,  model.attributeId);
    statement.bindStringOrNull(4,  model.attributeName);
    statement.bindNumberOrNull(5,  model.quantity);
    statement.bindStringOrNull(6,  model.price);
    // The final placeholder is the WHERE id, so the update matches the row carrying the model's
    // present id.
    statement.bindNumberOrNull(7,  model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, GoodsListModel model) {
    statement.bindNumberOrNull(1,  model.id);
  }

  @Override
  public final ModelSaver<GoodsListModel> createSingleModelSaver() {
    return new AutoIncrementModelSaver<GoodsListModel>();
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(GoodsListModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // id is the single key column, so this one equality identifies the row; exists counts rows
    // against it.
    clause.and(id.eq( model.id));
    return clause;
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, GoodsListModel model) {
    // The keys are backtick-quoted to match the SQL, and id is added here only, since
    // bindToInsertValues puts just the other five.
    contentValues.put("`id`",  model.id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, GoodsListModel model) {
    contentValues.put("`paramId`",  model.paramId);
    contentValues.put("`attributeId`",  model.attributeId);
    contentValues.put("`attributeName`",  model.attributeName);
    contentValues.put("`quantity`",  model.quantity);
    contentValues.put("`price`",  model.price);
  }

  @Override
  public final boolean exists(GoodsListModel model, DatabaseWrapper wrapper) {
    // The guard fails only for a non-null id of zero or less, so -1 gives false without touching
    // the database; any positive or null id runs the count, which returns true if a row matches.
    return ((model.id != null && model.id > 0) || model.id == null)
    && SQLite.selectCountOf()
    .from(GoodsListModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }
}
