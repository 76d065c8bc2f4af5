/*
 * Empty bean class that declares no fields or methods of its own.
 */
package tv.telvador.picturebook.bean;

public class CommonItemBean {
}
