// Replaces Jena 1's DAML API, which no registry serves: only the members this project
// calls, handing the RDF work on to Apache Jena (org.apache.jena:jena-arq).
package com.hp.hpl.jena.daml.common;

import com.hp.hpl.jena.daml.DAMLClass;
import com.hp.hpl.jena.daml.DAMLInstance;
import com.hp.hpl.jena.daml.DAMLList;
import com.hp.hpl.jena.daml.DAMLModel;
import com.hp.hpl.jena.daml.DAMLProperty;
import com.hp.hpl.mesa.rdf.jena.model.RDFException;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.riot.Lang;
import org.apache.jena.riot.RDFParser;
import org.apache.jena.vocabulary.RDF;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

/** A DAML model held in an Apache Jena model. */
public class DAMLModelImpl implements DAMLModel {

  protected Model _model = ModelFactory.createDefaultModel();
  // The URL last read: a reference to it stands for the empty URI it was written from.
  protected String _base;

  public Model getJenaModel() {
    return _model;
  }

  public DAMLClass createDAMLClass(String uri) {
    return new DAMLCommonImpl(this, _model.createResource(uri));
  }

  public DAMLInstance createDAMLInstance(DAMLClass cls, String uri) {
    Resource r = (uri == null) ? _model.createResource() : _model.createResource(uri);
    r.addProperty(RDF.type, ((DAMLCommonImpl) cls).getJenaResource());
    return new DAMLCommonImpl(this, r);
  }

  public DAMLProperty createDAMLProperty(String uri) {
    return new DAMLCommonImpl(this, _model.createResource(uri));
  }

  public DAMLList createDAMLList(String uri) {
    // The uri is ignored and the list stays anonymous, unlike Jena 1, which names the list by it.
    return new DAMLListImpl(this, null);
  }

  public void read(String url) throws RDFException {
    try {
      InputStream in = new URL(url).openStream();
      try {
        RDFParser.create().source(in).lang(Lang.RDFXML).base(url).parse(_model);
      } finally {
        in.close();
      }
      _base = url;
    } catch (Exception e) {
      throw new RDFException(e.toString());
    }
  }

  public Iterator listDAMLInstances() {
    ArrayList instances = new ArrayList();
    for (Iterator i = _model.listSubjectsWithProperty(RDF.type); i.hasNext();) {
      instances.add(new DAMLCommonImpl(this, (Resource) i.next()));
    }
    return instances.iterator();
  }
}
