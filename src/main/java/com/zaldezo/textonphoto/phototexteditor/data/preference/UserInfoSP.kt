/*
 * Keeps two user settings persisted through Kotpref shared preferences.
 */
package com.zaldezo.textonphoto.phototexteditor.data.preference

import com.chibatching.kotpref.KotprefModel

object UserInfoSP : KotprefModel() {
  /**
   * The value is saved as the enum ordinal, so reordering the ImageSize constants changes what
   * stored values mean. It defaults to ImageSizeSD.
   */
  var saveImageSize by com.chibatching.kotpref.enumpref.EnumOrdinalPref(ImageSize::class, ImageSize.ImageSizeSD, null, commitAllPropertiesByDefault)
  
  var isSubjectProEd by booleanPref(false, "check_subscription_item_pro")
}
