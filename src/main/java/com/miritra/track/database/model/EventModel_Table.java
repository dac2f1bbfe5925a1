/*
 * Maps EventModel objects to and from a SQLite table of sixteen columns for the DBFlow
 * ModelAdapter machinery: an auto-increment integer id, an integer paramId and fourteen text
 * columns. The static Property fields name each column for query building. The bind methods copy
 * model fields into ContentValues or into statement placeholders, and loadFromCursor copies a row
 * back into a model. Each binder must follow the same column order as its matching SQL string,
 * because placeholders are filled by position, not by name.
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

/**
 * Column order is id first, then paramId through duration, in ALL_COLUMN_PROPERTIES, in every bind
 * method and in every SQL string; adding or moving a column means editing all of these in step.
 */
public final class EventModel_Table extends ModelAdapter<EventModel> {
  /**
   * Each Property names one column of the table and is used to build typed conditions, as
   * getPrimaryConditionClause does with id.eq.
   */
  public static final Property<Integer> id = new Property<Integer>(EventModel.class, "id");

  public static final Property<Integer> paramId = new Property<Integer>(EventModel.class, "paramId");

  public static final Property<String> type = new Property<String>(EventModel.class, "type");

  public static final Property<String> content = new Property<String>(EventModel.class, "content");

  public static final Property<String> date = new Property<String>(EventModel.class, "date");

  public static final Property<String> time = new Property<String>(EventModel.class, "time");

  public static final Property<String> pageName = new Property<String>(EventModel.class, "pageName");

  public static final Property<String> pageTitle = new Property<String>(EventModel.class, "pageTitle");

  public static final Property<String> elementId = new Property<String>(EventModel.class, "elementId");

  public static final Property<String> elementType = new Property<String>(EventModel.class, "elementType");

  public static final Property<String> elementContent = new Property<String>(EventModel.class, "elementContent");

  public static final Property<String> targetId = new Property<String>(EventModel.class, "targetId");

  public static final Property<String> targetContent = new Property<String>(EventModel.class, "targetContent");

  public static final Property<String> targetValue = new Property<String>(EventModel.class, "targetValue");

  public static final Property<String> sectionId = new Property<String>(EventModel.class, "sectionId");

  public static final Property<String> duration = new Property<String>(EventModel.class, "duration");

  /**
   * Lists every column in table order; getAllColumnProperties returns this same array instance to
   * every caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,paramId,type,content,date,time,pageName,pageTitle,elementId,elementType,elementContent,targetId,targetContent,targetValue,sectionId,duration};

  public EventModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<EventModel> getModelClass() {
    return EventModel.class;
  }

  @Override
  public final EventModel newInstance() {
    return new EventModel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "pageName" and "`pageName`" reach the
    // `pageName` case below and return the pageName property.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`paramId`": {
        return paramId;
      }
      case "`type`": {
        return type;
      }
      case "`content`": {
        return content;
      }
      case "`date`": {
        return date;
      }
      case "`time`": {
        return time;
      }
      case "`pageName`": {
        return pageName;
      }
      case "`pageTitle`": {
        return pageTitle;
      }
      case "`elementId`": {
        return elementId;
      }
      case "`elementType`": {
        return elementType;
      }
      case "`elementContent`": {
        return elementContent;
      }
      case "`targetId`": {
        return targetId;
      }
      case "`targetContent`": {
        return targetContent;
      }
      case "`targetValue`": {
        return targetValue;
      }
      case "`sectionId`": {
        return sectionId;
      }
      case "`duration`": {
        return duration;
      }
      // Any name outside the sixteen columns ends here, including one that differs only in letter
      // case, because string switch matching is case-sensitive.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(EventModel model, Number id) {
    // Stores a generated key in the model, narrowing the incoming Number with intValue() to fit
    // the int-valued id.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(EventModel model) {
    // Returns the id as held, which is null while the model has no key yet.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getTableName() {
    return "`EventModel`";
  }

  @Override
  public final ModelSaver<EventModel> createSingleModelSaver() {
    // Uses DBFlow's auto-increment saver, which reads and sets the key through
    // getAutoIncrementingId and updateAutoIncrement above.
    return new AutoIncrementModelSaver<EventModel>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, EventModel model) {
    // Leaves id out so that it lines up with the insert query, whose column list also omits id and
    // lets SQLite assign the next AUTOINCREMENT key.
    contentValues.put("`paramId`", model.paramId);
    contentValues.put("`type`", model.type);
    contentValues.put("`content`", model.content);
    contentValues.put("`date`", model.date);
    contentValues.put("`time`", model.time);
    contentValues.put("`pageName`", model.pageName);
    contentValues.put("`pageTitle`", model.pageTitle);
    contentValues.put("`elementId`", model.elementId);
    contentValues.put("`elementType`", model.elementType);
    contentValues.put("`elementContent`", model.elementContent);
    contentValues.put("`targetId`", model.targetId);
    contentValues.put("`targetContent`", model.targetContent);
    contentValues.put("`targetValue`", model.targetValue);
    contentValues.put("`sectionId`", model.sectionId);
    contentValues.put("`duration`", model.duration);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, EventModel model) {
    // Puts id ahead of the other columns for writes that must carry the existing key; a null id is
    // stored as a null value.
    contentValues.put("`id`", model.id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, EventModel model,
      int start) {
    // Placeholders are 1-based and shifted by start: with start 0, paramId fills ? 1 and duration
    // fills ? 15 of the insert query; with start 1, they fill ? 2 through ? 16 of the compiled
    // query.
    sqLiteStatement.bindNumberOrNull(1 + start, model.paramId);
    sqLiteStatement.bindStringOrNull(2 + start, model.type);
    sqLiteStatement.bindStringOrNull(3 + start, model.content);
    sqLiteStatement.bindStringOrNull(4 + start, model.date);
    sqLiteStatement.bindStringOrNull(5 + start, model.time);
    sqLiteStatement.bindStringOrNull(6 + start, model.pageName);
    sqLiteStatement.bindStringOrNull(7 + start, model.pageTitle);
    sqLiteStatement.bindStringOrNull(8 + start, model.elementId);
    sqLiteStatement.bindStringOrNull(9 + start, model.elementType);
    sqLiteStatement.bindStringOrNull(10 + start, model.elementContent);
    sqLiteStatement.bindStringOrNull(11 + start, model.targetId);
    sqLiteStatement.bindStringOrNull(12 + start, model.targetContent);
    sqLiteStatement.bindStringOrNull(13 + start, model.targetValue);
    sqLiteStatement.bindStringOrNull(14 + start, model.sectionId);
    sqLiteStatement.bindStringOrNull(15 + start, model.duration);
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, EventModel model) {
    // Binds id to the first placeholder of the compiled query, then reuses the insert binder with
    // start 1 so the other fifteen fields follow it.
    sqLiteStatement.bindNumberOrNull(1, model.id);
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, EventModel model) {
    // The update query sets all sixteen columns, id included, at placeholders 1 to 16; placeholder
    // 17 is the WHERE id, so id is bound twice with the same value.
    sqLiteStatement.bindNumberOrNull(1, model.id);
    sqLiteStatement.bindNumberOrNull(2, model.paramId);
    sqLiteStatement.bindStringOrNull(3, model.type);
    sqLiteStatement.bindStringOrNull(4, model.content);
    sqLiteStatement.bindStringOrNull(5, model.date);
    sqLiteStatement.bindStringOrNull(6, model.time);
    sqLiteStatement.bindStringOrNull(7, model.pageName);
    sqLiteStatement.bindStringOrNull(8, model.pageTitle);
    sqLiteStatement.bindStringOrNull(9, model.elementId);
    sqLiteStatement.bindStringOrNull(10, model.elementType);
    sqLiteStatement.bindStringOrNull(11, model.elementContent);
    sqLiteStatement.bindStringOrNull(12, model.targetId);
    sqLiteStatement.bindStringOrNull(13, model.targetContent);
    sqLiteStatement.bindStringOrNull(14, model.targetValue);
    sqLiteStatement.bindStringOrNull(15, model.sectionId);
    sqLiteStatement.bindStringOrNull(16, model.duration);
    sqLiteStatement.bindNumberOrNull(17, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, EventModel model) {
    // The delete query has a single placeholder, the WHERE id.
    sqLiteStatement.bindNumberOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, EventModel model) {
    // Reads by column name rather than by index, so the column order in the cursor does not
    // matter; the integer columns default to null when they hold no value.
    model.id = cursor.getIntOrDefault("id", null);
    model.paramId = cursor.getIntOrDefault("paramId", null);
    model.type = cursor.getStringOrDefault("type");
    model.content = cursor.getStringOrDefault("content");
    model.date = cursor.getStringOrDefault("date");
    model.time = cursor.getStringOrDefault("time");
    model.pageName = cursor.getStringOrDefault("pageName");
    model.pageTitle = cursor.getStringOrDefault("pageTitle");
    model.elementId = cursor.getStringOrDefault("elementId");
    model.elementType = cursor.getStringOrDefault("elementType");
    model.elementContent = cursor.getStringOrDefault("elementContent");
    model.targetId = cursor.getStringOrDefault("targetId");
    model.targetContent = cursor.getStringOrDefault("targetContent");
    model.targetValue = cursor.getStringOrDefault("targetValue");
    model.sectionId = cursor.getStringOrDefault("sectionId");
    model.duration = cursor.getStringOrDefault("duration");
  }

  @Override
  public final boolean exists(EventModel model, DatabaseWrapper wrapper) {
    // A zero or negative id returns false with no query. A positive or null id runs a count of
    // rows matching getPrimaryConditionClause; for example, id 7 counts rows where id equals 7 and
    // returns true when that count is above zero.
    return ((model.id != null && model.id > 0) || model.id == null) && SQLite.selectCountOf()
    .from(EventModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(EventModel model) {
    // The primary key is id alone, so the clause holds one equality on it.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // Every column except id is nullable and has no default; paramId is the only other INTEGER
    // column, and date, time and duration are stored as TEXT.
    return "CREATE TABLE IF NOT EXISTS `EventModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `paramId` INTEGER, `type` TEXT, `content` TEXT, `date` TEXT, `time` TEXT, `pageName` TEXT, `pageTitle` TEXT, `elementId` TEXT, `elementType` TEXT, `elementContent` TEXT, `targetId` TEXT, `targetContent` TEXT, `targetValue` TEXT, `sectionId` TEXT, `duration` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Fifteen placeholders, paramId to duration, filled by bindToInsertStatement with start 0.
    return "INSERT INTO `EventModel`(`paramId`,`type`,`content`,`date`,`time`,`pageName`,`pageTitle`,`elementId`,`elementType`,`elementContent`,`targetId`,`targetContent`,`targetValue`,`sectionId`,`duration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Sixteen placeholders with id first, filled by bindToStatement.
    return "INSERT INTO `EventModel`(`id`,`paramId`,`type`,`content`,`date`,`time`,`pageName`,`pageTitle`,`elementId`,`elementType`,`elementContent`,`targetId`,`targetContent`,`targetValue`,`sectionId`,`duration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The SET list and the WHERE placeholder must keep the same positions that
    // bindToUpdateStatement binds, 1 to 16 and then 17.
    return "UPDATE `EventModel` SET `id`=?,`paramId`=?,`type`=?,`content`=?,`date`=?,`time`=?,`pageName`=?,`pageTitle`=?,`elementId`=?,`elementType`=?,`elementContent`=?,`targetId`=?,`targetContent`=?,`targetValue`=?,`sectionId`=?,`duration`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `EventModel` WHERE `id`=?";
  }
}
