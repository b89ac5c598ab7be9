/*
 * Holds one grid cell's two values, two units, label and display flags.
 */
package hb.online.battery.manager.bean

class BatterGridBean(var valueString1: String, var valueString2: String, var unitString1: String, var unitString2: String, var textString: String, var showUint1Flag: Boolean = false) {

    var isAdFlag: Boolean = false

    /**
     * Copies the single value and unit into both slots.
     */
    constructor(valueString: String, unitString: String, textString: String) : this(valueString, valueString, unitString, unitString, textString)

    constructor() : this("", "", "", "", "")
}
