/*
 * Describes the five greenDAO columns of the quote table, each Property giving ordinal, Java type,
 * property name, primary-key flag and column name.
 */
package com.zaldezo.textonphoto.phototexteditor.database;

import org.greenrobot.greendao.Property;

public class QuoteDao$Properties {

    /**
     * Only id is the primary key, mapped to the _id column.
     */
    public static final Property id = new Property(0, Long.class, "id", true, "_id");
    public static final Property content = new Property(1, String.class, "content", false, "CONTENT");
    public static final Property category = new Property(2, String.class, "categore", false, "CATEGORE");
    public static final Property source = new Property(3, String.class, "source", false, "SOURCE");
    public static final Property upload = new Property(4, String.class, "upload", false, "UPLOAD");

}
