/*
 * Maps BaseInfoModel objects to and from the SQLite table `BaseInfoModel` for the DBFlow library,
 * which calls these overrides when it creates the table and when it saves, updates, deletes,
 * checks or loads rows. Each of the 34 columns has a typed Property used to build queries. The
 * same column order runs through the creation SQL, the three statement texts and the bind methods.
 * The key is the auto-incremented `id`: an insert can leave it out so SQLite assigns it, while
 * update, delete and exists all find the row by it. Each bind method must fill placeholders in
 * exactly the order its SQL string lists the columns.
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
 * Keeps no state of its own beyond the database definition handed to the superclass; every column
 * descriptor is static and shared by all instances.
 */
public final class BaseInfoModel_Table extends ModelAdapter<BaseInfoModel> {

  /**
   * Column descriptors like this one build typed conditions, as getPrimaryConditionClause does
   * with id.eq; Integer properties match INTEGER columns and String properties match TEXT columns
   * in getCreationQuery.
   */
  public static final Property<Integer> id = new Property<>(BaseInfoModel.class, "id");

  public static final Property<String> type = new Property<>(BaseInfoModel.class, "type");

  public static final Property<String> content = new Property<>(BaseInfoModel.class, "content");

  public static final Property<String> date = new Property<>(BaseInfoModel.class, "date");

  public static final Property<String> pageName = new Property<>(BaseInfoModel.class, "pageName");

  public static final Property<String> pageTitle = new Property<>(BaseInfoModel.class, "pageTitle");

  public static final Property<String> elementId = new Property<>(BaseInfoModel.class, "elementId");

  public static final Property<String> elementType = new Property<>(BaseInfoModel.class, "elementType");

  public static final Property<String> elementContent = new Property<>(BaseInfoModel.class, "elementContent");

  public static final Property<String> targetId = new Property<>(BaseInfoModel.class, "targetId");

  public static final Property<String> targetContent = new Property<>(BaseInfoModel.class, "targetContent");

  public static final Property<String> targetValue = new Property<>(BaseInfoModel.class, "targetValue");

  public static final Property<String> sectionId = new Property<>(BaseInfoModel.class, "sectionId");

  public static final Property<String> duration = new Property<>(BaseInfoModel.class, "duration");

  public static final Property<Integer> goodsId = new Property<>(BaseInfoModel.class, "goodsId");

  public static final Property<String> goodsName = new Property<>(BaseInfoModel.class, "goodsName");

  public static final Property<Integer> total = new Property<>(BaseInfoModel.class, "total");

  public static final Property<Integer> orderId = new Property<>(BaseInfoModel.class, "orderId");

  public static final Property<Integer> supplierId = new Property<>(BaseInfoModel.class, "supplierId");

  public static final Property<String> supplierName = new Property<>(BaseInfoModel.class, "supplierName");

  public static final Property<Integer> attributeId = new Property<>(BaseInfoModel.class, "attributeId");

  public static final Property<Integer> quantity = new Property<>(BaseInfoModel.class, "quantity");

  /**
   * Declared as a String property, so price, like amount, discount and payment, is stored as TEXT
   * and a condition built from it compares text, not numbers.
   */
  public static final Property<String> price = new Property<>(BaseInfoModel.class, "price");

  public static final Property<String> amount = new Property<>(BaseInfoModel.class, "amount");

  public static final Property<String> discount = new Property<>(BaseInfoModel.class, "discount");

  public static final Property<String> payment = new Property<>(BaseInfoModel.class, "payment");

  public static final Property<String> serviceProject = new Property<>(BaseInfoModel.class, "serviceProject");

  public static final Property<Integer> catId = new Property<>(BaseInfoModel.class, "catId");

  public static final Property<String> catName = new Property<>(BaseInfoModel.class, "catName");

  public static final Property<Integer> brandId = new Property<>(BaseInfoModel.class, "brandId");

  public static final Property<String> brandName = new Property<>(BaseInfoModel.class, "brandName");

  public static final Property<String> commonFirst = new Property<>(BaseInfoModel.class, "commonFirst");

  public static final Property<String> commonSecond = new Property<>(BaseInfoModel.class, "commonSecond");

  public static final Property<String> commonThird = new Property<>(BaseInfoModel.class, "commonThird");

  /**
   * Lists every column in the same order as the table definition, with id first;
   * getAllColumnProperties hands out this one shared array, so a change to its elements is seen by
   * every caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,type,content,date,pageName,pageTitle,elementId,elementType,elementContent,targetId,targetContent,targetValue,sectionId,duration,goodsId,goodsName,total,orderId,supplierId,supplierName,attributeId,quantity,price,amount,discount,payment,serviceProject,catId,catName,brandId,brandName,commonFirst,commonSecond,commonThird};

  public BaseInfoModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<BaseInfoModel> getModelClass() {
    return BaseInfoModel.class;
  }

  @Override
  public final String getTableName() {
    // Returned in the same backtick-quoted form that the SQL strings below use for the table name.
    return "`BaseInfoModel`";
  }

  @Override
  public final BaseInfoModel newInstance() {
    return new BaseInfoModel();
  }

  /**
   * Resolves a column name to its Property by first putting it in backtick-quoted form, so "price"
   * and "`price`" both yield the price property; a name outside the 34 columns throws
   * IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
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
      case "`goodsId`": {
        return goodsId;
      }
      case "`goodsName`": {
        return goodsName;
      }
      case "`total`": {
        return total;
      }
      case "`orderId`": {
        return orderId;
      }
      case "`supplierId`": {
        return supplierId;
      }
      case "`supplierName`": {
        return supplierName;
      }
      case "`attributeId`": {
        return attributeId;
      }
      case "`quantity`": {
        return quantity;
      }
      case "`price`": {
        return price;
      }
      case "`amount`": {
        return amount;
      }
      case "`discount`": {
        return discount;
      }
      case "`payment`": {
        return payment;
      }
      case "`serviceProject`": {
        return serviceProject;
      }
      case "`catId`": {
        return catId;
      }
      case "`catName`": {
        return catName;
      }
      case "`brandId`": {
        return brandId;
      }
      case "`brandName`": {
        return brandName;
      }
      case "`commonFirst`": {
        return commonFirst;
      }
      case "`commonSecond`": {
        return commonSecond;
      }
      case "`commonThird`": {
        return commonThird;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Receives the key SQLite assigned after an insert and stores it with intValue, because the
   * model keeps its key as an Integer.
   */
  @Override
  public final void updateAutoIncrement(BaseInfoModel model, Number id) {
    model.id = id.intValue();
  }

  /**
   * Hands back the model's key unchanged, which is null when no key has been set on the model.
   */
  @Override
  public final Number getAutoIncrementingId(BaseInfoModel model) {
    return model.id;
  }

  /**
   * Given without backticks; it must name the same column that getCreationQuery declares as
   * INTEGER PRIMARY KEY AUTOINCREMENT.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * The auto-increment saver works with getAutoIncrementingColumnName and updateAutoIncrement, so
   * an insert that leaves the key out can write the key SQLite assigned back onto the model.
   */
  @Override
  public final ModelSaver<BaseInfoModel> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out `id` and has 33 placeholders; bindToInsertStatement fills them with start 0,
    // putting type at 1 through commonThird at 33, and AUTOINCREMENT supplies the key.
    return "INSERT INTO `BaseInfoModel`(`type`,`content`,`date`,`pageName`,`pageTitle`,`elementId`,`elementType`,`elementContent`,`targetId`,`targetContent`,`targetValue`,`sectionId`,`duration`,`goodsId`,`goodsName`,`total`,`orderId`,`supplierId`,`supplierName`,`attributeId`,`quantity`,`price`,`amount`,`discount`,`payment`,`serviceProject`,`catId`,`catName`,`brandId`,`brandName`,`commonFirst`,`commonSecond`,`commonThird`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The same insert with `id` first and 34 placeholders; bindToStatement fills id at 1 and then
    // shifts every other column one place, putting type at 2 and commonThird at 34.
    return "INSERT INTO `BaseInfoModel`(`id`,`type`,`content`,`date`,`pageName`,`pageTitle`,`elementId`,`elementType`,`elementContent`,`targetId`,`targetContent`,`targetValue`,`sectionId`,`duration`,`goodsId`,`goodsName`,`total`,`orderId`,`supplierId`,`supplierName`,`attributeId`,`quantity`,`price`,`amount`,`discount`,`payment`,`serviceProject`,`catId`,`catName`,`brandId`,`brandName`,`commonFirst`,`commonSecond`,`commonThird`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Sets all 34 columns, id included, and adds a 35th placeholder in the WHERE clause;
    // bindToUpdateStatement binds the model's id at both 1 and 35, so the row keeps its key and is
    // found by it.
    return "UPDATE `BaseInfoModel` SET `id`=?,`type`=?,`content`=?,`date`=?,`pageName`=?,`pageTitle`=?,`elementId`=?,`elementType`=?,`elementContent`=?,`targetId`=?,`targetContent`=?,`targetValue`=?,`sectionId`=?,`duration`=?,`goodsId`=?,`goodsName`=?,`total`=?,`orderId`=?,`supplierId`=?,`supplierName`=?,`attributeId`=?,`quantity`=?,`price`=?,`amount`=?,`discount`=?,`payment`=?,`serviceProject`=?,`catId`=?,`catName`=?,`brandId`=?,`brandName`=?,`commonFirst`=?,`commonSecond`=?,`commonThird`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Deletes by key alone; bindToDeleteStatement binds the id to the single placeholder.
    return "DELETE FROM `BaseInfoModel` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this do nothing when the table is already present, so adding or changing
    // a column here does not alter an existing table.
    return "CREATE TABLE IF NOT EXISTS `BaseInfoModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT, `content` TEXT, `date` TEXT, `pageName` TEXT, `pageTitle` TEXT, `elementId` TEXT, `elementType` TEXT, `elementContent` TEXT, `targetId` TEXT, `targetContent` TEXT, `targetValue` TEXT, `sectionId` TEXT, `duration` TEXT, `goodsId` INTEGER, `goodsName` TEXT, `total` INTEGER, `orderId` INTEGER, `supplierId` INTEGER, `supplierName` TEXT, `attributeId` INTEGER, `quantity` INTEGER, `price` TEXT, `amount` TEXT, `discount` TEXT, `payment` TEXT, `serviceProject` TEXT, `catId` INTEGER, `catName` TEXT, `brandId` INTEGER, `brandName` TEXT, `commonFirst` TEXT, `commonSecond` TEXT, `commonThird` TEXT)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BaseInfoModel model,
                                          int start) {
    // Binds the 33 non-key columns at positions start+1 through start+33 in insert order, and a
    // null field binds SQL NULL. With start 1, goodsId lands at 15, its place in the compiled
    // statement.
    statement.bindStringOrNull(1 + start, model.type);
    statement.bindStringOrNull(2 + start, model.content);
    statement.bindStringOrNull(3 + start, model.date);
    statement.bindStringOrNull(4 + start, model.pageName);
    statement.bindStringOrNull(5 + start, model.pageTitle);
    statement.bindStringOrNull(6 + start, model.elementId);
    statement.bindStringOrNull(7 + start, model.elementType);
    statement.bindStringOrNull(8 + start, model.elementContent);
    statement.bindStringOrNull(9 + start, model.targetId);
    statement.bindStringOrNull(10 + start, model.targetContent);
    statement.bindStringOrNull(11 + start, model.targetValue);
    statement.bindStringOrNull(12 + start, model.sectionId);
    statement.bindStringOrNull(13 + start, model.duration);
    statement.bindNumberOrNull(14 + start, model.goodsId);
    statement.bindStringOrNull(15 + start, model.goodsName);
    statement.bindNumberOrNull(16 + start, model.total);
    statement.bindNumberOrNull(17 + start, model.orderId);
    statement.bindNumberOrNull(18 + start, model.supplierId);
    statement.bindStringOrNull(19 + start, model.supplierName);
    statement.bindNumberOrNull(20 + start, model.attributeId);
    statement.bindNumberOrNull(21 + start, model.quantity);
    statement.bindStringOrNull(22 + start, model.price);
    statement.bindStringOrNull(23 + start, model.amount);
    statement.bindStringOrNull(24 + start, model.discount);
    statement.bindStringOrNull(25 + start, model.payment);
    statement.bindStringOrNull(26 + start, model.serviceProject);
    statement.bindNumberOrNull(27 + start, model.catId);
    statement.bindStringOrNull(28 + start, model.catName);
    statement.bindNumberOrNull(29 + start, model.brandId);
    statement.bindStringOrNull(30 + start, model.brandName);
    statement.bindStringOrNull(31 + start, model.commonFirst);
    statement.bindStringOrNull(32 + start, model.commonSecond);
    statement.bindStringOrNull(33 + start, model.commonThird);
  }

  @Override
  public final void bindToContentValues(ContentValues values, BaseInfoModel model) {
    // Fills the values with every column, key included, by adding id and then reusing
    // bindToInsertValues; the keys carry backticks like the column names in the SQL strings.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, BaseInfoModel model) {
    // Puts all 33 non-key columns; a null field is stored as a null entry under its key rather
    // than being left out.
    values.put("`type`", model.type);
    values.put("`content`", model.content);
    values.put("`date`", model.date);
    values.put("`pageName`", model.pageName);
    values.put("`pageTitle`", model.pageTitle);
    values.put("`elementId`", model.elementId);
    values.put("`elementType`", model.elementType);
    values.put("`elementContent`", model.elementContent);
    values.put("`targetId`", model.targetId);
    values.put("`targetContent`", model.targetContent);
    values.put("`targetValue`", model.targetValue);
    values.put("`sectionId`", model.sectionId);
    values.put("`duration`", model.duration);
    values.put("`goodsId`", model.goodsId);
    values.put("`goodsName`", model.goodsName);
    values.put("`total`", model.total);
    values.put("`orderId`", model.orderId);
    values.put("`supplierId`", model.supplierId);
    values.put("`supplierName`", model.supplierName);
    values.put("`attributeId`", model.attributeId);
    values.put("`quantity`", model.quantity);
    values.put("`price`", model.price);
    values.put("`amount`", model.amount);
    values.put("`discount`", model.discount);
    values.put("`payment`", model.payment);
    values.put("`serviceProject`", model.serviceProject);
    values.put("`catId`", model.catId);
    values.put("`catName`", model.catName);
    values.put("`brandId`", model.brandId);
    values.put("`brandName`", model.brandName);
    values.put("`commonFirst`", model.commonFirst);
    values.put("`commonSecond`", model.commonSecond);
    values.put("`commonThird`", model.commonThird);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, BaseInfoModel model) {
    statement.bindNumberOrNull(1, model.id);
    // Passing start 1 moves every non-key column one place right of the id bound at position 1,
    // giving the 34 positions of getCompiledStatementQuery.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, BaseInfoModel model) {
    // Numbers positions by hand instead of reusing bindToInsertStatement, so they must follow the
    // SET list of getUpdateStatementQuery; a column added there needs a line here and a new WHERE
    // position at the end.
    statement.bindNumberOrNull(1, model.id);
    statement.bindStringOrNull(2, model.type);
    statement.bindStringOrNull(3, model.content);
    statement.bindStringOrNull(4, model.date);
    statement.bindStringOrNull(5, model.pageName);
    statement.bindStringOrNull(6, model.pageTitle);
    statement.bindStringOrNull(7, model.elementId);
    statement.bindStringOrNull(8, model.elementType);
    statement.bindStringOrNull(9, model.elementContent);
    statement.bindStringOrNull(10, model.targetId);
    statement.bindStringOrNull(11, model.targetContent);
    statement.bindStringOrNull(12, model.targetValue);
    statement.bindStringOrNull(13, model.sectionId);
    statement.bindStringOrNull(14, model.duration);
    statement.bindNumberOrNull(15, model.goodsId);
    statement.bindStringOrNull(16, model.goodsName);
    statement.bindNumberOrNull(17, model.total);
    statement.bindNumberOrNull(18, model.orderId);
    statement.bindNumberOrNull(19, model.supplierId);
    statement.bindStringOrNull(20, model.supplierName);
    statement.bindNumberOrNull(21, model.attributeId);
    statement.bindNumberOrNull(22, model.quantity);
    statement.bindStringOrNull(23, model.price);
    statement.bindStringOrNull(24, model.amount);
    statement.bindStringOrNull(25, model.discount);
    statement.bindStringOrNull(26, model.payment);
    statement.bindStringOrNull(27, model.serviceProject);
    statement.bindNumberOrNull(28, model.catId);
    statement.bindStringOrNull(29, model.catName);
    statement.bindNumberOrNull(30, model.brandId);
    statement.bindStringOrNull(31, model.brandName);
    statement.bindStringOrNull(32, model.commonFirst);
    statement.bindStringOrNull(33, model.commonSecond);
    statement.bindStringOrNull(34, model.commonThird);
    // Fills the WHERE `id`=? placeholder, so only the row whose key equals the model's id is
    // changed.
    statement.bindNumberOrNull(35, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, BaseInfoModel model) {
    statement.bindNumberOrNull(1, model.id);
  }

  @Override
  public final boolean exists(BaseInfoModel model, DatabaseWrapper wrapper) {
    // Returns false without querying when id is zero or negative; for a positive or null id it
    // counts rows that match getPrimaryConditionClause and reports whether there are any. For
    // example, id 0 gives false at once, while id 7 runs a count of rows with id 7.
    return ((model.id != null && model.id > 0) || model.id == null) && SQLite.selectCountOf()
    .from(BaseInfoModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BaseInfoModel model) {
    // Builds the condition `id` = model.id used by exists; id alone is the primary key, so it is
    // the only column in the clause.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, BaseInfoModel model) {
    // Reads each column by name, not by index, so the cursor's column order does not matter;
    // Integer fields default to null, so a NULL or absent column leaves them null instead of 0,
    // and String fields likewise fall back to null.
    model.id = cursor.getIntOrDefault("id", null);
    model.type = cursor.getStringOrDefault("type");
    model.content = cursor.getStringOrDefault("content");
    model.date = cursor.getStringOrDefault("date");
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
    model.goodsId = cursor.getIntOrDefault("goodsId", null);
    model.goodsName = cursor.getStringOrDefault("goodsName");
    model.total = cursor.getIntOrDefault("total", null);
    model.orderId = cursor.getIntOrDefault("orderId", null);
    model.supplierId = cursor.getIntOrDefault("supplierId", null);
    model.supplierName = cursor.getStringOrDefault("supplierName");
    model.attributeId = cursor.getIntOrDefault("attributeId", null);
    model.quantity = cursor.getIntOrDefault("quantity", null);
    model.price = cursor.getStringOrDefault("price");
    model.amount = cursor.getStringOrDefault("amount");
    model.discount = cursor.getStringOrDefault("discount");
    model.payment = cursor.getStringOrDefault("payment");
    model.serviceProject = cursor.getStringOrDefault("serviceProject");
    model.catId = cursor.getIntOrDefault("catId", null);
    model.catName = cursor.getStringOrDefault("catName");
    model.brandId = cursor.getIntOrDefault("brandId", null);
    model.brandName = cursor.getStringOrDefault("brandName");
    model.commonFirst = cursor.getStringOrDefault("commonFirst");
    model.commonSecond = cursor.getStringOrDefault("commonSecond");
    model.commonThird = cursor.getStringOrDefault("commonThird");
  }
}
