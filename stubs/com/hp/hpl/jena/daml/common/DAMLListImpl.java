// Replaces Jena 1's DAML API, which no registry serves: only the members this project
// calls, handing the RDF work on to Apache Jena (org.apache.jena:jena-arq).
package com.hp.hpl.jena.daml.common;

import com.hp.hpl.jena.daml.DAMLCommon;
import com.hp.hpl.jena.daml.DAMLList;

import org.apache.jena.rdf.model.RDFList;
import org.apache.jena.rdf.model.Resource;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A list: items gathered by add become an RDF collection when the list is attached by
 * addProperty; a list read from a model is that collection.
 */
public class DAMLListImpl extends DAMLCommonImpl implements DAMLList {

  protected ArrayList _items = new ArrayList();

  public DAMLListImpl(DAMLModelImpl owner, Resource list) {
    super(owner, list);
  }

  /**
   * After getJenaResource builds the collection, add leaves the model unchanged, unlike Jena 1's
   * add.
   */
  public void add(DAMLCommon item) {
    _items.add(item);
  }

  public Resource getJenaResource() {
    if (_resource == null) {
      org.apache.jena.rdf.model.RDFNode[] nodes = new org.apache.jena.rdf.model.RDFNode[_items.size()];
      for (int i = 0; i < nodes.length; i++) {
        nodes[i] = ((DAMLCommonImpl) _items.get(i)).getJenaResource();
      }
      _resource = _owner.getJenaModel().createList(nodes);
    }
    return _resource;
  }

  public Iterator getAll() {
    if (_resource == null) return _items.iterator();
    ArrayList all = new ArrayList();
    for (Iterator i = ((RDFList) _resource.as(RDFList.class)).iterator(); i.hasNext();) {
      all.add(new DAMLCommonImpl(_owner, (Resource) i.next()));
    }
    return all.iterator();
  }
}
