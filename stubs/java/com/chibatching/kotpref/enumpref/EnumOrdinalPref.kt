// Stand-in for Kotpref's enum-support module, which is not served (only the core kotpref library
// is): an enum preference kept as its ordinal, on the real core's AbstractPref.
package com.chibatching.kotpref.enumpref

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.chibatching.kotpref.pref.AbstractPref
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class EnumOrdinalPref<T : Enum<*>>(
    enumClass: KClass<T>,
    private val default: T,
    override val key: String?,
    private val commitByDefault: Boolean
) : AbstractPref<T>() {
    private val enumConstants = enumClass.java.enumConstants

    override fun getFromPreference(property: KProperty<*>, preference: SharedPreferences): T {
        val ordinal = preference.getInt(preferenceKey, default.ordinal)
        return enumConstants.getOrNull(ordinal) ?: default
    }

    @SuppressLint("CommitPrefEdits")
    override fun setToPreference(property: KProperty<*>, value: T, preference: SharedPreferences) {
        val editor = preference.edit().putInt(preferenceKey, value.ordinal)
        if (commitByDefault) editor.commit() else editor.apply()
    }

    override fun setToEditor(property: KProperty<*>, value: T, editor: SharedPreferences.Editor) {
        editor.putInt(preferenceKey, value.ordinal)
    }
}
