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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Bibliographic source record in the registry
 */

public class IWSource extends IWModelElement {

	// static vars
	protected static HashMap _loadedSource = new HashMap();

	// instance vars
	protected String _author;
	protected String _date;
	protected List _organizations = null;

	// constructor
	public IWSource() {
		super();
		_author = "";
		_date = "";
		// This is the immutable empty list, so addOrganization copies before adding and never
		// changes this list or one given to setOrganizations.
		_organizations = Collections.EMPTY_LIST;
	}

	// accessors
	public String getAuthor() {
		return (_author);
	}

	public void setAuthor( String author ) {
		_author = author;
	}	

	public String getDate() {
		return (_date);
	}

	public void setDate( String date ) {
		_date = date;
	}	

	public List getOrganizations() {
		return (_organizations);
	}

	public String[] getOrganizationNames() {
		// With no organizations the result is one empty string, not an empty array.
		if (_organizations.size() == 0) return new String[] { "" };
		int i = 0;
		String[] names = new String[_organizations.size()];
		for (Iterator it = _organizations.iterator(); it.hasNext(); ) {
			names[i++] = ((IWOrganization)it.next()).getShortName();
		}
		// Short names are sorted in String natural order.
		Arrays.sort(names);
		return names;
	}

	public void setOrganizations( List organizations ) {
		_organizations = organizations;
	}

	public void addOrganization(IWOrganization organization) {
		List orgList = new ArrayList(_organizations.size() + 1);
		for (Iterator orgs = _organizations.iterator(); orgs.hasNext(); ) { orgList.add(orgs.next()); }
		orgList.add(organization);
		_organizations = orgList;
	}

	// saves DAML version of this IWSource object
	public void toDAML() throws RDFException {
				
		// create the DAMLModel
		_DM = new DAMLModelImpl();		

		// create an instance of iw:Source
		DAMLInstance ds = _DM.createDAMLInstance(_DM.createDAMLClass("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#Source"), null);	

		// store registry data and source properties
		toDAMLRegistry(_DM, ds);
		ds.addProperty(_DM.createDAMLProperty("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#Author"), _author);

		// Organizations are written as references by URI only; their own files are not saved here.
		DAMLProperty hasOrganizations = _DM.createDAMLProperty("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#QualifyingOrganization");
		DAMLList organizationList = _DM.createDAMLList(null);
		int i = 0;
		for (Iterator orgs = _organizations.iterator(); orgs.hasNext(); ) {
			organizationList.add
				(_DM.createDAMLInstance(_DM.createDAMLClass("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#Organization"),
										((IWOrganization)orgs.next()).getURI()));

			System.out.println("Dumping org " + (i++));
		}

		ds.addProperty(hasOrganizations, organizationList);

		// Date is written after the organization list, and fromDAML reads Author, the list, then
		// Date. Author and Date must both be present when read back.
		ds.addProperty(_DM.createDAMLProperty("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#Date"), _date);

		// save model to daml file
		toFile(IWRegistry.getFileName(this));

		// clear the cache of loaded sources
		_loadedSource.clear();
	}	

	// loads an IWSource object from the appropriate daml file
	// returns the loaded object
	public static IWSource getSource(String uri)
		throws RDFException, IOException {

		// The cache is keyed by the URI passed in. toDAML empties it, so a saved source is read
		// again from its file on the next request.
		if (_loadedSource.containsKey(uri)) {			
			return ((IWSource)_loadedSource.get(uri));		
		} else {
			// create a new daml model and load it
			IWSource src = IWSource.fromDAML(uri);

			// store the instance in the cache
			_loadedSource.put(uri, src);
			return src;
		}
	}	

	// loads an IWSource object from the specified DAML Model and returns it
	protected static IWSource fromDAML(String URI)
		throws RDFException, IOException {

		// create new IWSource object that can store the daml info
		IWSource src = new IWSource();		
		DAMLModel damlSrc = null;
		DAMLInstance damlNode = null;

		damlSrc = src.getDAMLModel();
		// The file must be read before the lookup, because getDAMLInstance searches this model for
		// the iw:Source instance.
		damlSrc.read(URI);
		damlNode = IWModelUtil.getDAMLInstance("Source", damlSrc );

		System.out.println("Source: " + damlNode.toString());
		System.out.println("URI at loading time: " + URI);
		
		src = (IWSource) fromDAMLRegistry(src, damlNode, URI);
					
		src.setAuthor
			(((Literal)damlNode.accessProperty(
							 new PropertyImpl("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#Author")
							 ).get()).getString());
					
		DAMLList organizationList = (DAMLList) damlNode.accessProperty
			(new PropertyImpl("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#QualifyingOrganization")).
			getDAMLValue();

		// Every organization is reloaded from its file on each source load, because IWOrganization
		// keeps no cache.
		for (Iterator orgs = organizationList.getAll(); orgs.hasNext(); ) {
			DAMLInstance org = (DAMLInstance)orgs.next();
			System.out.println("OrgURI: " + org.getURI());

			// add an organization to this source
			src.addOrganization(IWOrganization.fromDAML(org.getURI()));			
		}			

		src.setDate
			(((Literal)damlNode.accessProperty(
							 new PropertyImpl("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#Date")
							).get()).getString());						
				
		// return the Source object
		return src;
	}	
}
