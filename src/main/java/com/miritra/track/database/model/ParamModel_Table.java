/*
 * Maps ParamModel objects to and from rows of the `ParamModel` SQLite table through DBFlow's
 * ModelAdapter. The static Property fields name each of the 35 columns and back typed queries,
 * getProperty and ALL_COLUMN_PROPERTIES. Writes go from a model through the bindTo* methods into
 * fixed SQL strings, so every bind index must match the placeholder order of its paired query.
 * Reads go from a cursor through loadFromCursor back into the model's fields. The integer `id`
 * column is the autoincrement primary key: the plain insert leaves it out and updateAutoIncrement
 * lets the saver store the new row id, while update, delete and exists all find a row by it.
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

public final class ParamModel_Table extends ModelAdapter<ParamModel> {
  /**
   * Autoincrement primary key and the only column used in WHERE clauses; SQLite assigns it on the
   * plain insert path.
   */
  public static final Property<Integer> id = new Property<Integer>(ParamModel.class, "id");

  public static final Property<String> subClass = new Property<String>(ParamModel.class, "subClass");

  public static final Property<Integer> goodsId = new Property<Integer>(ParamModel.class, "goodsId");

  public static final Property<String> goodsName = new Property<String>(ParamModel.class, "goodsName");

  public static final Property<String> type = new Property<String>(ParamModel.class, "type");

  public static final Property<Integer> total = new Property<Integer>(ParamModel.class, "total");

  public static final Property<Integer> orderId = new Property<Integer>(ParamModel.class, "orderId");

  public static final Property<Integer> supplierId = new Property<Integer>(ParamModel.class, "supplierId");

  public static final Property<String> supplierName = new Property<String>(ParamModel.class, "supplierName");

  public static final Property<Integer> attributeId = new Property<Integer>(ParamModel.class, "attributeId");

  public static final Property<Integer> quantity = new Property<Integer>(ParamModel.class, "quantity");

  public static final Property<String> price = new Property<String>(ParamModel.class, "price");

  public static final Property<String> amount = new Property<String>(ParamModel.class, "amount");

  public static final Property<String> discount = new Property<String>(ParamModel.class, "discount");

  public static final Property<String> payment = new Property<String>(ParamModel.class, "payment");

  public static final Property<Integer> joinId = new Property<Integer>(ParamModel.class, "joinId");

  public static final Property<String> joinName = new Property<String>(ParamModel.class, "joinName");

  public static final Property<Integer> projectId = new Property<Integer>(ParamModel.class, "projectId");

  public static final Property<String> projectName = new Property<String>(ParamModel.class, "projectName");

  public static final Property<Integer> askBuyId = new Property<Integer>(ParamModel.class, "askBuyId");

  public static final Property<String> askBuyName = new Property<String>(ParamModel.class, "askBuyName");

  public static final Property<String> askBuyDes = new Property<String>(ParamModel.class, "askBuyDes");

  public static final Property<Integer> quizId = new Property<Integer>(ParamModel.class, "quizId");

  public static final Property<String> quizDes = new Property<String>(ParamModel.class, "quizDes");

  public static final Property<String> quizType = new Property<String>(ParamModel.class, "quizType");

  public static final Property<Integer> newsId = new Property<Integer>(ParamModel.class, "newsId");

  public static final Property<String> newsTitle = new Property<String>(ParamModel.class, "newsTitle");

  public static final Property<Integer> learnId = new Property<Integer>(ParamModel.class, "learnId");

  public static final Property<String> learnTitle = new Property<String>(ParamModel.class, "learnTitle");

  public static final Property<String> learnType = new Property<String>(ParamModel.class, "learnType");

  public static final Property<String> serviceProject = new Property<String>(ParamModel.class, "serviceProject");

  public static final Property<Integer> catId = new Property<Integer>(ParamModel.class, "catId");

  public static final Property<String> catName = new Property<String>(ParamModel.class, "catName");

  public static final Property<Integer> brandId = new Property<Integer>(ParamModel.class, "brandId");

  public static final Property<String> brandName = new Property<String>(ParamModel.class, "brandName");

  /**
   * Order matches getCreationQuery and the compiled insert, id first and then the 34 data columns.
   * getAllColumnProperties returns this same array object, so a change made by one caller is seen
   * by every later caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, subClass, goodsId, goodsName, type, total, orderId, supplierId, supplierName, attributeId, quantity, price, amount, discount, payment, joinId, joinName, projectId, projectName, askBuyId, askBuyName, askBuyDes, quizId, quizDes, quizType, newsId, newsTitle, learnId, learnTitle, learnType, serviceProject, catId, catName, brandId, brandName};

  public ParamModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ParamModel> getModelClass() {
    return ParamModel.class;
  }

  @Override
  public final ParamModel newInstance() {
    return new ParamModel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Every case label is backtick-quoted, so quoting first lets both id and `id` reach the same
    // case. Matching is case-sensitive, so ID falls through to the default.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }

      case "`subClass`": {
        return subClass;
      }

      case "`goodsId`": {
        return goodsId;
      }

      case "`goodsName`": {
        return goodsName;
      }

      case "`type`": {
        return type;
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

      case "`joinId`": {
        return joinId;
      }

      case "`joinName`": {
        return joinName;
      }

      case "`projectId`": {
        return projectId;
      }

      case "`projectName`": {
        return projectName;
      }

      case "`askBuyId`": {
        return askBuyId;
      }

      case "`askBuyName`": {
        return askBuyName;
      }

      case "`askBuyDes`": {
        return askBuyDes;
      }

      case "`quizId`": {
        return quizId;
      }

      case "`quizDes`": {
        return quizDes;
      }

      case "`quizType`": {
        return quizType;
      }

      case "`newsId`": {
        return newsId;
      }

      case "`newsTitle`": {
        return newsTitle;
      }

      case "`learnId`": {
        return learnId;
      }

      case "`learnTitle`": {
        return learnTitle;
      }

      case "`learnType`": {
        return learnType;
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

      // A name that is not one of the 35 columns throws rather than returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(ParamModel model, Number id) {
    // intValue narrows the Number to int, so a row id above the int range would be stored as only
    // its low 32 bits.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(ParamModel model) {
    // Returns null while the model has no id, since the field is boxed.
    return model.id;
  }

  @Override
  public final ModelSaver<ParamModel> createSingleModelSaver() {
    // This saver fits because SQLite AUTOINCREMENT supplies the key, not the model.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ParamModel model) {
    // Puts every column except id, so an insert from these values lets SQLite assign the key. Keys
    // use the same backtick form as getProperty. A null field is stored as SQL NULL.
    values.put("`subClass`", model.subClass);
    values.put("`goodsId`", model.goodsId);
    values.put("`goodsName`", model.goodsName);
    values.put("`type`", model.type);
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
    values.put("`joinId`", model.joinId);
    values.put("`joinName`", model.joinName);
    values.put("`projectId`", model.projectId);
    values.put("`projectName`", model.projectName);
    values.put("`askBuyId`", model.askBuyId);
    values.put("`askBuyName`", model.askBuyName);
    values.put("`askBuyDes`", model.askBuyDes);
    values.put("`quizId`", model.quizId);
    values.put("`quizDes`", model.quizDes);
    values.put("`quizType`", model.quizType);
    values.put("`newsId`", model.newsId);
    values.put("`newsTitle`", model.newsTitle);
    values.put("`learnId`", model.learnId);
    values.put("`learnTitle`", model.learnTitle);
    values.put("`learnType`", model.learnType);
    values.put("`serviceProject`", model.serviceProject);
    values.put("`catId`", model.catId);
    values.put("`catName`", model.catName);
    values.put("`brandId`", model.brandId);
    values.put("`brandName`", model.brandName);
  }

  @Override
  public final void bindToContentValues(ContentValues values, ParamModel model) {
    // id goes in ahead of the 34 data columns, so these values describe the whole row, not just
    // the insertable part.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ParamModel model,
      int start) {
    // Binds the 34 data columns at start+1 through start+34 in the column order of
    // getInsertStatementQuery. With start 0, subClass goes to index 1 and brandName to 34. Integer
    // fields use bindNumberOrNull and String fields use bindStringOrNull, and each binds SQL NULL
    // for a null field.
    statement.bindStringOrNull(1 + start, model.subClass);
    statement.bindNumberOrNull(2 + start, model.goodsId);
    statement.bindStringOrNull(3 + start, model.goodsName);
    statement.bindStringOrNull(4 + start, model.type);
    statement.bindNumberOrNull(5 + start, model.total);
    statement.bindNumberOrNull(6 + start, model.orderId);
    statement.bindNumberOrNull(7 + start, model.supplierId);
    statement.bindStringOrNull(8 + start, model.supplierName);
    statement.bindNumberOrNull(9 + start, model.attributeId);
    statement.bindNumberOrNull(10 + start, model.quantity);
    statement.bindStringOrNull(11 + start, model.price);
    statement.bindStringOrNull(12 + start, model.amount);
    statement.bindStringOrNull(13 + start, model.discount);
    statement.bindStringOrNull(14 + start, model.payment);
    statement.bindNumberOrNull(15 + start, model.joinId);
    statement.bindStringOrNull(16 + start, model.joinName);
    statement.bindNumberOrNull(17 + start, model.projectId);
    statement.bindStringOrNull(18 + start, model.projectName);
    statement.bindNumberOrNull(19 + start, model.askBuyId);
    statement.bindStringOrNull(20 + start, model.askBuyName);
    statement.bindStringOrNull(21 + start, model.askBuyDes);
    statement.bindNumberOrNull(22 + start, model.quizId);
    statement.bindStringOrNull(23 + start, model.quizDes);
    statement.bindStringOrNull(24 + start, model.quizType);
    statement.bindNumberOrNull(25 + start, model.newsId);
    statement.bindStringOrNull(26 + start, model.newsTitle);
    statement.bindNumberOrNull(27 + start, model.learnId);
    statement.bindStringOrNull(28 + start, model.learnTitle);
    statement.bindStringOrNull(29 + start, model.learnType);
    statement.bindStringOrNull(30 + start, model.serviceProject);
    statement.bindNumberOrNull(31 + start, model.catId);
    statement.bindStringOrNull(32 + start, model.catName);
    statement.bindNumberOrNull(33 + start, model.brandId);
    statement.bindStringOrNull(34 + start, model.brandName);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ParamModel model) {
    // Serves getCompiledStatementQuery, which lists id first. id takes index 1, and the offset of
    // 1 shifts the rest, so subClass lands at 2 and brandName at 35, filling its 35 placeholders.
    statement.bindNumberOrNull(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ParamModel model) {
    // Indexes 1 through 35 fill the SET list of getUpdateStatementQuery in column order, with id
    // itself first. The update writes id back as given, so the key must already be set on the
    // model.
    statement.bindNumberOrNull(1, model.id);
    statement.bindStringOrNull(2, model.subClass);
    statement.bindNumberOrNull(3, model.goodsId);
    statement.bindStringOrNull(4, model.goodsName);
    statement.bindStringOrNull(5, model.type);
    statement.bindNumberOrNull(6, model.total);
    statement.bindNumberOrNull(7, model.orderId);
    statement.bindNumberOrNull(8, model.supplierId);
    statement.bindStringOrNull(9, model.supplierName);
    statement.bindNumberOrNull(10, model.attributeId);
    statement.bindNumberOrNull(11, model.quantity);
    statement.bindStringOrNull(12, model.price);
    statement.bindStringOrNull(13, model.amount);
    statement.bindStringOrNull(14, model.discount);
    statement.bindStringOrNull(15, model.payment);
    statement.bindNumberOrNull(16, model.joinId);
    statement.bindStringOrNull(17, model.joinName);
    statement.bindNumberOrNull(18, model.projectId);
    statement.bindStringOrNull(19, model.projectName);
    statement.bindNumberOrNull(20, model.askBuyId);
    statement.bindStringOrNull(21, model.askBuyName);
    statement.bindStringOrNull(22, model.askBuyDes);
    statement.bindNumberOrNull(23, model.quizId);
    statement.bindStringOrNull(24, model.quizDes);
    statement.bindStringOrNull(25, model.quizType);
    statement.bindNumberOrNull(26, model.newsId);
    statement.bindStringOrNull(27, model.newsTitle);
    statement.bindNumberOrNull(28, model.learnId);
    statement.bindStringOrNull(29, model.learnTitle);
    statement.bindStringOrNull(30, model.learnType);
    statement.bindStringOrNull(31, model.serviceProject);
    statement.bindNumberOrNull(32, model.catId);
    statement.bindStringOrNull(33, model.catName);
    statement.bindNumberOrNull(34, model.brandId);
    statement.bindStringOrNull(35, model.brandName);
    // Second id binding fills WHERE `id`=? at index 36. Left unbound, that placeholder would be
    // NULL and the update would match no row.
    statement.bindNumberOrNull(36, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ParamModel model) {
    // The only placeholder of getDeleteStatementQuery is the key. A null id binds NULL, and
    // `id`=NULL matches no row.
    statement.bindNumberOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ParamModel model) {
    // Columns are read by name, so their order in the cursor does not matter. A missing or NULL
    // integer column leaves the field null rather than 0, and that includes id.
    model.id = cursor.getIntOrDefault("id", null);
    model.subClass = cursor.getStringOrDefault("subClass");
    model.goodsId = cursor.getIntOrDefault("goodsId", null);
    model.goodsName = cursor.getStringOrDefault("goodsName");
    model.type = cursor.getStringOrDefault("type");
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
    model.joinId = cursor.getIntOrDefault("joinId", null);
    model.joinName = cursor.getStringOrDefault("joinName");
    model.projectId = cursor.getIntOrDefault("projectId", null);
    model.projectName = cursor.getStringOrDefault("projectName");
    model.askBuyId = cursor.getIntOrDefault("askBuyId", null);
    model.askBuyName = cursor.getStringOrDefault("askBuyName");
    model.askBuyDes = cursor.getStringOrDefault("askBuyDes");
    model.quizId = cursor.getIntOrDefault("quizId", null);
    model.quizDes = cursor.getStringOrDefault("quizDes");
    model.quizType = cursor.getStringOrDefault("quizType");
    model.newsId = cursor.getIntOrDefault("newsId", null);
    model.newsTitle = cursor.getStringOrDefault("newsTitle");
    model.learnId = cursor.getIntOrDefault("learnId", null);
    model.learnTitle = cursor.getStringOrDefault("learnTitle");
    model.learnType = cursor.getStringOrDefault("learnType");
    model.serviceProject = cursor.getStringOrDefault("serviceProject");
    model.catId = cursor.getIntOrDefault("catId", null);
    model.catName = cursor.getStringOrDefault("catName");
    model.brandId = cursor.getIntOrDefault("brandId", null);
    model.brandName = cursor.getStringOrDefault("brandName");
  }

  @Override
  public final boolean exists(ParamModel model, DatabaseWrapper wrapper) {
    // When id is set but zero or negative, this returns false without querying. For a positive or
    // null id, it counts rows matching getPrimaryConditionClause and reports whether any exist.
    // Example: id 0 gives false at once; id 7 runs a count with WHERE `id`=7.
    return ((model.id != null && model.id > 0) || model.id == null) && SQLite.selectCountOf()
    .from(ParamModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ParamModel model) {
    // The key clause holds id equality only, which is why exists depends on id alone.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS means an existing table is kept as it is, so changing columns here does not
    // alter a table already created on a device.
    return "CREATE TABLE IF NOT EXISTS `ParamModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `subClass` TEXT, `goodsId` INTEGER, `goodsName` TEXT, `type` TEXT, `total` INTEGER, `orderId` INTEGER, `supplierId` INTEGER, `supplierName` TEXT, `attributeId` INTEGER, `quantity` INTEGER, `price` TEXT, `amount` TEXT, `discount` TEXT, `payment` TEXT, `joinId` INTEGER, `joinName` TEXT, `projectId` INTEGER, `projectName` TEXT, `askBuyId` INTEGER, `askBuyName` TEXT, `askBuyDes` TEXT, `quizId` INTEGER, `quizDes` TEXT, `quizType` TEXT, `newsId` INTEGER, `newsTitle` TEXT, `learnId` INTEGER, `learnTitle` TEXT, `learnType` TEXT, `serviceProject` TEXT, `catId` INTEGER, `catName` TEXT, `brandId` INTEGER, `brandName` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // 34 columns and 34 placeholders, with id left out so SQLite assigns it. This must stay in
    // step with bindToInsertStatement at start 0.
    return "INSERT INTO `ParamModel`(`subClass`,`goodsId`,`goodsName`,`type`,`total`,`orderId`,`supplierId`,`supplierName`,`attributeId`,`quantity`,`price`,`amount`,`discount`,`payment`,`joinId`,`joinName`,`projectId`,`projectName`,`askBuyId`,`askBuyName`,`askBuyDes`,`quizId`,`quizDes`,`quizType`,`newsId`,`newsTitle`,`learnId`,`learnTitle`,`learnType`,`serviceProject`,`catId`,`catName`,`brandId`,`brandName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same as the plain insert with id in front, giving 35 placeholders paired with
    // bindToStatement. A non-null id is stored exactly as given.
    return "INSERT INTO `ParamModel`(`id`,`subClass`,`goodsId`,`goodsName`,`type`,`total`,`orderId`,`supplierId`,`supplierName`,`attributeId`,`quantity`,`price`,`amount`,`discount`,`payment`,`joinId`,`joinName`,`projectId`,`projectName`,`askBuyId`,`askBuyName`,`askBuyDes`,`quizId`,`quizDes`,`quizType`,`newsId`,`newsTitle`,`learnId`,`learnTitle`,`learnType`,`serviceProject`,`catId`,`catName`,`brandId`,`brandName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Deletes by key alone, bound by bindToDeleteStatement.
    return "DELETE FROM `ParamModel` WHERE `id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // SET lists all 35 columns including id, plus the WHERE key, for 36 placeholders, all bound by
    // bindToUpdateStatement.
    return "UPDATE `ParamModel` SET `id`=?,`subClass`=?,`goodsId`=?,`goodsName`=?,`type`=?,`total`=?,`orderId`=?,`supplierId`=?,`supplierName`=?,`attributeId`=?,`quantity`=?,`price`=?,`amount`=?,`discount`=?,`payment`=?,`joinId`=?,`joinName`=?,`projectId`=?,`projectName`=?,`askBuyId`=?,`askBuyName`=?,`askBuyDes`=?,`quizId`=?,`quizDes`=?,`quizType`=?,`newsId`=?,`newsTitle`=?,`learnId`=?,`learnTitle`=?,`learnType`=?,`serviceProject`=?,`catId`=?,`catName`=?,`brandId`=?,`brandName`=? WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // Returned already backtick-quoted, matching the table name in the SQL strings above.
    return "`ParamModel`";
  }
}
