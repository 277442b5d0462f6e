// Replaces Jena 1's DAML API, which no registry serves: only the members this project
// calls, handing the RDF work on to Apache Jena (org.apache.jena:jena-arq).
package com.hp.hpl.jena.daml.common;

import com.hp.hpl.jena.daml.DAMLClass;
import com.hp.hpl.jena.daml.DAMLCommon;
import com.hp.hpl.jena.daml.DAMLInstance;
import com.hp.hpl.jena.daml.DAMLProperty;
import com.hp.hpl.jena.daml.PropertyAccessor;
import com.hp.hpl.mesa.rdf.jena.model.Literal;
import com.hp.hpl.mesa.rdf.jena.model.RDFNode;

import org.apache.jena.rdf.model.Property;
import org.apache.jena.rdf.model.RDFList;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.rdf.model.Statement;
import org.apache.jena.vocabulary.RDF;

/** A class, instance or property of a DAML model: one Apache Jena resource. */
public class DAMLCommonImpl implements DAMLInstance, DAMLClass, DAMLProperty {

  protected DAMLModelImpl _owner;
  protected Resource _resource;

  public DAMLCommonImpl(DAMLModelImpl owner, Resource resource) {
    _owner = owner;
    _resource = resource;
  }

  public Resource getJenaResource() {
    return _resource;
  }

  protected Property property(com.hp.hpl.mesa.rdf.jena.model.Resource prop) {
    return _owner.getJenaModel().createProperty(prop.getURI());
  }

  public void addProperty(com.hp.hpl.mesa.rdf.jena.model.Resource prop, String value) {
    if (value != null) _resource.addProperty(property(prop), value);
  }

  public void addProperty(com.hp.hpl.mesa.rdf.jena.model.Resource prop, RDFNode value) {
    // Only values made by this stub's own model work here: a Literal fails the cast, whereas Jena
    // 1's Resource.addProperty accepts any RDFNode.
    _resource.addProperty(property(prop), ((DAMLCommonImpl) value).getJenaResource());
  }

  public PropertyAccessor accessProperty(com.hp.hpl.mesa.rdf.jena.model.Resource prop) {
    return accessor(property(prop));
  }

  public PropertyAccessor prop_type() {
    return accessor(RDF.type);
  }

  protected PropertyAccessor accessor(final Property p) {
    return new PropertyAccessor() {
      public RDFNode get() {
        final Statement s = _resource.getProperty(p);
        if (s == null) return null;
        if (s.getObject().isLiteral()) {
          return new Literal() {
            public String getString() { return s.getString(); }
            public String toString() { return s.getString(); }
          };
        }
        return getDAMLValue();
      }

      public DAMLCommon getDAMLValue() {
        Statement s = _resource.getProperty(p);
        if (s == null || !s.getObject().isResource()) return null;
        Resource r = s.getResource();
        if (r.canAs(RDFList.class)) return new DAMLListImpl(_owner, r);
        return new DAMLCommonImpl(_owner, r);
      }
    };
  }

  public String getURI() {
    String uri = _resource.getURI();
    return (uri != null && uri.equals(_owner._base)) ? "" : uri;
  }

  public String getNameSpace() {
    return _resource.isAnon() ? null : _resource.getNameSpace();
  }

  public String getLocalName() {
    return _resource.isAnon() ? null : _resource.getLocalName();
  }

  public String getId() {
    return _resource.isAnon() ? _resource.getId().getLabelString() : null;
  }

  public String toString() {
    return _resource.toString();
  }
}
