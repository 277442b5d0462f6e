package iw.model;

import com.hp.hpl.jena.daml.DAMLInstance;
import com.hp.hpl.jena.daml.DAMLList;
import com.hp.hpl.jena.daml.DAMLModel;
import com.hp.hpl.jena.daml.DAMLProperty;
import com.hp.hpl.jena.daml.common.DAMLModelImpl;
import com.hp.hpl.mesa.rdf.jena.common.PropertyImpl;
import com.hp.hpl.mesa.rdf.jena.model.Literal;
import com.hp.hpl.mesa.rdf.jena.model.RDFException;

import iw.services.IWRegistry;
import iw.services.RegistryCrawling;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Ontology record in the registry
 */

public class IWOntology extends IWModelElement {

	// static vars
	protected static HashMap _loadedOnt = new HashMap();
	/**
	 * Maps an ontology's URL to its URI, which is the key of _loadedOnt. Only getOntology fills
	 * it, and nothing removes entries.
	 */
	protected static HashMap _URLindex = new HashMap();

	// instance vars
	protected String _description = "";
	protected String _version = "";
	/**
	 * This starts as the shared immutable empty list, so addSource copies it before adding rather
	 * than adding in place.
	 */
	protected List _sources = Collections.EMPTY_LIST;

	// accessors
	public String getDescription() {
		return (_description);
	}

	public void setDescription( String description ) {
		_description = description;
	}
	
	public String getVersion() {
		return (_version);
	}

	public void setVersion( String version ) {
		_version = version;
	}

	public List getSources() {
		return (_sources);
	}

	public String[] getSourceNames() {
		// With no sources the result is one empty string rather than an empty array, so callers
		// always have an element to show.
		if (_sources.size() == 0) return new String[] { "" };
		int i = 0;
		String[] names = new String[_sources.size()];
		for (Iterator it = _sources.iterator(); it.hasNext(); ) {
			names[i++] = ((IWSource)it.next()).getShortName();
		}
		// Names are sorted in String natural order, so short names "b" and "a" come back as {"a",
		// "b"}.
		Arrays.sort(names);
		return names;
	}

	public void setSources( List sources ) {
		_sources = sources;
	}

	public void addSource(IWSource source) {
		// The copy is needed because the default EMPTY_LIST rejects add. It also leaves a list
		// given to setSources unchanged.
		List sourceList = new ArrayList(_sources.size() + 1);
		for (Iterator srcs = _sources.iterator(); srcs.hasNext(); ) { sourceList.add(srcs.next()); }
		sourceList.add(source);
		_sources = sourceList;
	}

	// static methods
	public static int loadedOntologies() { return _loadedOnt.size(); }

	// retrieves, if possible, all registered ontologies
	public static void loadOntologies() {
		RegistryCrawling regCrawler = new RegistryCrawling(3);
		for (Iterator regOnt = regCrawler.iterator(); regOnt.hasNext();) {
			String ontURI = IWRegistry.getURI(3, (String)regOnt.next());
			// A failure loading one registry entry is skipped, so the remaining ontologies still
			// load.
			try {
				IWOntology.getOntology(ontURI);
			} catch(Exception e) {
				continue;
			}
		}
	}

	// gets IWOntology object from specified url
	public static IWOntology fromURL(String url) {
		// This is a two-step lookup: URL to URI, then URI to the cached object. After toDAML
		// clears _loadedOnt the URL stays indexed, so this returns null until getOntology loads
		// the ontology again.
		if (_URLindex.containsKey(url)) {
			return (IWOntology)_loadedOnt.get(_URLindex.get(url));
		} else {
			return null;
		}
	}
	
	// saves DAML version of this IWOntology object
	public void toDAML() throws RDFException {
				
		// create the DAMLModel
		_DM = new DAMLModelImpl();		

		// create an instance of iw:Ontology
		DAMLInstance ds = _DM.createDAMLInstance(_DM.createDAMLClass("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#Ontology"),
												 null);	

		// store registry data and ontology properties
		toDAMLRegistry(_DM, ds);
		// Both properties are always written because fromDAML reads them as literals without
		// checking for absence.
		ds.addProperty(_DM.createDAMLProperty("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#EnglishDescription"), _description);
		ds.addProperty(_DM.createDAMLProperty("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#Version"), _version);

		DAMLProperty hasSources = _DM.createDAMLProperty("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#OntologySource");
		// Sources are stored only as references by URI; their own files are not written here.
		DAMLList sourceList = _DM.createDAMLList(null);
		int i = 0;
		for (Iterator sources = _sources.iterator(); sources.hasNext(); ) {
			sourceList.add(_DM.createDAMLInstance(_DM.createDAMLClass("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#Source"),
												  ((IWSource)sources.next()).getURI()));

			System.out.println("Dumping src " + (i++));
		}

		ds.addProperty(hasSources, sourceList);

		// save model to daml file
		toFile(IWRegistry.getFileName(this));

		// clear the cache of loaded ontologies
		_loadedOnt.clear();
	}

	// loads an IWOntology object from the appropriate daml file
	// returns the loaded object
	public static IWOntology getOntology(String ontURI)
		throws RDFException, IOException {

		// if the ontology was loaded before, retrieve it
		if (_loadedOnt.containsKey(ontURI)) {
			// Every caller shares the cached object until the next toDAML clears the cache.
			return ((IWOntology)_loadedOnt.get(ontURI));		
		} else {

			// create a new daml model and load it
			IWOntology ont = IWOntology.fromDAML(ontURI);

			// store the instance in the cache
			_loadedOnt.put(ontURI, ont);
			_URLindex.put(ont.getURL(), ont.getURI());
			
			return ont;
		}
	}	

	// loads an IWOntology object from the specified DAML Model and returns it
	protected static IWOntology fromDAML(String URI)
		throws RDFException, IOException {

		// create new IWOntology object that can store the daml info
		IWOntology ont = new IWOntology();		

		DAMLModel damlOnt = null;

		DAMLInstance damlNode = null;

		// look for iw:Ontology instance
		damlOnt = ont.getDAMLModel();
		// The file must be read before the lookup, because getDAMLInstance searches this model for
		// the iw:Ontology instance.
		damlOnt.read(URI);
		damlNode = IWModelUtil.getDAMLInstance("Ontology", damlOnt );

		System.out.println("Ontology: " + damlNode.toString());
		System.out.println("URI at loading time: " + URI);
		
		ont = (IWOntology) fromDAMLRegistry(ont, damlNode, URI);

		ont.setDescription
			(((Literal)damlNode.accessProperty(
							 new PropertyImpl("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#EnglishDescription")
							).get()).getString());			

		ont.setVersion
			(((Literal)damlNode.accessProperty(
							 new PropertyImpl("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#Version")
							).get()).getString());
		
		DAMLList sourceList = (DAMLList) damlNode.accessProperty
			(new PropertyImpl("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#OntologySource")).
			getDAMLValue();

		// Each source goes through IWSource.fromDAML rather than getSource, so the source cache is
		// neither used nor filled.
		for (Iterator srcs = sourceList.getAll(); srcs.hasNext(); ) {
			DAMLInstance src = (DAMLInstance)srcs.next();
			System.out.println("SrcURI: " + src.getURI());

			// add a source to this ontology
			ont.addSource(IWSource.fromDAML(src.getURI()));			
		}			
				
		// return the Ontology object
		return ont;
	}	
}
