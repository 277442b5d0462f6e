/*
 * Lookup prints toString as the page body and getTitle as its title.
 */
package iw.services;

public interface LookupDetails {

  public String toString();
  public String getTitle();
}
