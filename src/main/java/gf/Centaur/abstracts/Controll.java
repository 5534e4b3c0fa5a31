/*
 * Empty abstract layer over Functions; movement strategies such as Movement extend it as their
 * base type.
 */
package gf.Centaur.abstracts;

public abstract class Controll extends Functions {

}
