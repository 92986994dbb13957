package com.zaldezo.textonphoto.phototexteditor.data.preference

import d.a.a.d_2

object UserInfoSP : d_2() {
  var saveImageSize by d.a.a.j.a(ImageSize::class, ImageSize.ImageSizeSD, null, d())
  
  var isSubjectProEd by c(false, "check_subscription_item_pro")
}
