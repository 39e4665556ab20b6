package app.numeric

/**
 * Value that holds a [number].
 *
 * @property number The wrapped number
 */
abstract class ParametricCurve(val number: Number) : org.mongodb.kbson.u_2()
