/*
 * Empty abstract layer over Functions; the Move dispatcher extends it so it can act as a module.
 */
package gf.Centaur.abstracts;

public abstract class Module extends Functions {

}
