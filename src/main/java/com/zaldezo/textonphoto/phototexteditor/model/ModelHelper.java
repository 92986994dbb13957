/*
 * Final class with no declared fields or methods.
 */
package com.zaldezo.textonphoto.phototexteditor.model;

public final class ModelHelper {
}
