// Replaces Jena 1's DAML API, which no registry serves: only the members this project
// calls, handing the RDF work on to Apache Jena (org.apache.jena:jena-arq).
package com.hp.hpl.jena.daml;

import java.util.Iterator;

/** An ordered list of resources. */
public interface DAMLList extends DAMLCommon {

  public void add(DAMLCommon item);

  /** The items, in order. */
  public Iterator getAll();
}
