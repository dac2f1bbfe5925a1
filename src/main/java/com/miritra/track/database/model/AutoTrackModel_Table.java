/*
 * Maps AutoTrackModel objects to and from the AutoTrackModel SQLite table for DBFlow. Static
 * Property constants name each column for query building, and ALL_COLUMN_PROPERTIES lists them in
 * table order. The SQL strings and the bind methods must agree position by position. The insert
 * path binds nine text columns and lets SQLite assign id, while the compiled-statement and update
 * paths put id at the front, and update and delete bind id again in their WHERE clause. The
 * generated key is written back through updateAutoIncrement, and loadFromCursor fills a model from
 * a query row.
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

public final class AutoTrackModel_Table extends ModelAdapter<AutoTrackModel> {
  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<Integer>(AutoTrackModel.class, "id");

  public static final Property<String> type = new Property<String>(AutoTrackModel.class, "type");

  public static final Property<String> content = new Property<String>(AutoTrackModel.class, "content");

  public static final Property<String> date = new Property<String>(AutoTrackModel.class, "date");

  public static final Property<String> pageName = new Property<String>(AutoTrackModel.class, "pageName");

  public static final Property<String> pageTitle = new Property<String>(AutoTrackModel.class, "pageTitle");

  public static final Property<String> elementId = new Property<String>(AutoTrackModel.class, "elementId");

  public static final Property<String> elementType = new Property<String>(AutoTrackModel.class, "elementType");

  public static final Property<String> elementContent = new Property<String>(AutoTrackModel.class, "elementContent");

  public static final Property<String> duration = new Property<String>(AutoTrackModel.class, "duration");

  /**
   * Column order here is id, type, content, date, pageName, pageTitle and so on, matching the
   * CREATE and INSERT statements rather than the field order in AutoTrackModel, where pageTitle
   * comes before pageName.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, type, content, date, pageName, pageTitle, elementId, elementType, elementContent, duration};

  public AutoTrackModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AutoTrackModel> getModelClass() {
    return AutoTrackModel.class;
  }

  @Override
  public final AutoTrackModel newInstance() {
    return new AutoTrackModel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either a bare or a backquoted name: date becomes `date` and
    // returns the date property, while a name not in this table reaches the default branch and
    // throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":{
        return id;
      }
      case "`type`":{
        return type;
      }
      case "`content`":{
        return content;
      }
      case "`date`":{
        return date;
      }
      case "`pageName`":{
        return pageName;
      }
      case "`pageTitle`":{
        return pageTitle;
      }
      case "`elementId`":{
        return elementId;
      }
      case "`elementType`":{
        return elementType;
      }
      case "`elementContent`":{
        return elementContent;
      }
      case "`duration`":{
        return duration;
      }
      default:{
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * The key SQLite generated arrives as a Number and is narrowed with intValue to fit the Integer
   * field.
   */
  @Override
  public final void updateAutoIncrement(AutoTrackModel model, Number id) {
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(AutoTrackModel model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Ten placeholders including id, so this query is filled by bindToStatement rather than
    // bindToInsertStatement.
    return "INSERT INTO `AutoTrackModel`(`id`,`type`,`content`,`date`,`pageName`,`pageTitle`,`elementId`,`elementType`,`elementContent`,`duration`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is INTEGER PRIMARY KEY AUTOINCREMENT, so leaving it out of an insert makes SQLite pick
    // the next key, and IF NOT EXISTS lets this statement run again on an existing table without
    // error.
    return "CREATE TABLE IF NOT EXISTS `AutoTrackModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT, `content` TEXT, `date` TEXT, `pageName` TEXT, `pageTitle` TEXT, `elementId` TEXT, `elementType` TEXT, `elementContent` TEXT, `duration` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Nine placeholders with no id column, matching bindToInsertStatement called with a start
    // offset of 0.
    return "INSERT INTO `AutoTrackModel`(`type`,`content`,`date`,`pageName`,`pageTitle`,`elementId`,`elementType`,`elementContent`,`duration`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eleven placeholders: ten SET values including id, then the current id again for the WHERE
    // clause, as bound in bindToUpdateStatement.
    return "UPDATE `AutoTrackModel` SET `id`=?,`type`=?,`content`=?,`date`=?,`pageName`=?,`pageTitle`=?,`elementId`=?,`elementType`=?,`elementContent`=?,`duration`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `AutoTrackModel` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`AutoTrackModel`";
  }

  @Override
  public final ModelSaver<AutoTrackModel> createSingleModelSaver() {
    // The auto-increment saver works with getAutoIncrementingId and updateAutoIncrement so that a
    // new row's generated key ends up in model.id.
    return new AutoIncrementModelSaver<AutoTrackModel>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, AutoTrackModel model) {
    // Keys carry the same backquotes as the SQL column names, and a null field is put as null,
    // which leaves that column NULL.
    values.put("`type`", model.type != null ? model.type : null);
    values.put("`content`", model.content != null ? model.content : null);
    values.put("`date`", model.date != null ? model.date : null);
    values.put("`pageName`", model.pageName != null ? model.pageName : null);
    values.put("`pageTitle`", model.pageTitle != null ? model.pageTitle : null);
    values.put("`elementId`", model.elementId != null ? model.elementId : null);
    values.put("`elementType`", model.elementType != null ? model.elementType : null);
    values.put("`elementContent`", model.elementContent != null ? model.elementContent : null);
    values.put("`duration`", model.duration != null ? model.duration : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, AutoTrackModel model) {
    // id goes in first and the nine other columns follow from bindToInsertValues, so this is the
    // full-row form while the insert form omits id.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AutoTrackModel model,
      int start) {
    // Indexes are offset by start. With start 0, type lands in placeholder 1 and duration in 9 of
    // the insert query. With start 1 they shift to 2 and 10, leaving room for id.
    statement.bindStringOrNull(1 + start, model.type);
    statement.bindStringOrNull(2 + start, model.content);
    statement.bindStringOrNull(3 + start, model.date);
    statement.bindStringOrNull(4 + start, model.pageName);
    statement.bindStringOrNull(5 + start, model.pageTitle);
    statement.bindStringOrNull(6 + start, model.elementId);
    statement.bindStringOrNull(7 + start, model.elementType);
    statement.bindStringOrNull(8 + start, model.elementContent);
    statement.bindStringOrNull(9 + start, model.duration);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, AutoTrackModel model) {
    statement.bindNumberOrNull(1, model.id);
    // Placeholder 1 holds id, so the other columns are bound with start 1 to fill positions 2
    // through 10 of the compiled query.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AutoTrackModel model) {
    statement.bindNumberOrNull(1, model.id);
    statement.bindStringOrNull(2, model.type);
    statement.bindStringOrNull(3, model.content);
    statement.bindStringOrNull(4, model.date);
    statement.bindStringOrNull(5, model.pageName);
    statement.bindStringOrNull(6, model.pageTitle);
    statement.bindStringOrNull(7, model.elementId);
    statement.bindStringOrNull(8, model.elementType);
    statement.bindStringOrNull(9, model.elementContent);
    statement.bindStringOrNull(10, model.duration);
    // Placeholder 11 is the WHERE id, bound from the same model.id as the SET value at 1, so the
    // row is matched by its current key.
    statement.bindNumberOrNull(11, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AutoTrackModel model) {
    statement.bindNumberOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AutoTrackModel model) {
    // Columns are read by bare name, and a NULL id yields null because of the explicit null
    // default.
    model.id = cursor.getIntOrDefault("id", null);
    model.type = cursor.getStringOrDefault("type");
    model.content = cursor.getStringOrDefault("content");
    model.date = cursor.getStringOrDefault("date");
    model.pageName = cursor.getStringOrDefault("pageName");
    model.pageTitle = cursor.getStringOrDefault("pageTitle");
    model.elementId = cursor.getStringOrDefault("elementId");
    model.elementType = cursor.getStringOrDefault("elementType");
    model.elementContent = cursor.getStringOrDefault("elementContent");
    model.duration = cursor.getStringOrDefault("duration");
  }

  @Override
  public final boolean exists(AutoTrackModel model, DatabaseWrapper wrapper) {
    // A non-null id of zero or below returns false without touching the database. A positive or
    // null id runs a COUNT query on the primary-key clause and reports whether any row matched.
    return ((model.id != null && model.id > 0) || model.id == null) && SQLite.selectCountOf().from(AutoTrackModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AutoTrackModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The primary key is the single column id, so the clause holds just one equality on model.id.
    clause.and(id.eq(model.id));
    return clause;
  }
}
