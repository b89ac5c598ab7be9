/*
 * Supplies the selectable languages, each pairing a display name written in its own script with a
 * short key string.
 */
package hb.online.battery.manager.bean

class LanguageBean(name: String, key: String) {
    /**
     * Declared var, so a caller may change the display text of a returned bean.
     */
    var langueStr: String = name
    /**
     * Keys are stored exactly as given, with no validation.
     */
    var langueKey: String = key

    companion object {
        // Builds fresh instances on every call, since the beans are mutable
        fun getDataList(): List<LanguageBean> {
            // Array order is the returned order: 21 entries, starting with English, each key
            // distinct.
            val languageArray: Array<LanguageBean> = arrayOf(
                LanguageBean("English", "en"), LanguageBean("简体中文", "zh"), LanguageBean(
                    "Español", "es"
                ),
                LanguageBean("Français", "fr"), LanguageBean("हिन्दी", "hi"), LanguageBean(
                    "عربي", "ar"
                ),
                LanguageBean("Deutsch", "de"), LanguageBean("Português", "pt"), LanguageBean(
                    "Italiano", "it"
                ),
                LanguageBean("Bahasa Indonesia", "in"), LanguageBean("Polski", "pl"), LanguageBean(
                    "Nederlands", "nl"
                ),
                LanguageBean("Türk", "tr"), LanguageBean("Pусский", "ru"), LanguageBean(
                    "한국어", "ko"
                ),
                LanguageBean("日本語", "ja"), LanguageBean("繁體中文", "tw"), LanguageBean(
                    "עִבְרִית", "iw"
                ),
                LanguageBean("Tiếng Việt", "vi"), LanguageBean("Melayu", "ms"), LanguageBean(
                    "ไทย", "th"
                )
            )
            // toList builds a new List, so callers never share the backing array.
            return languageArray.toList()
        }
    }
}
