package iw.services;

import iw.model.IWAxiom;
import iw.model.IWInferenceEngine;
import iw.model.IWInferenceRule;
import iw.model.IWLanguage;
import iw.model.IWLanguageAxiomSet;
import iw.model.IWOntology;
import iw.model.IWOrganization;
import iw.model.IWSource;
import iw.model.IWTactic;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
* This class crawls the directory of a concept in the IW registry and collects
* the names of the entries found there, i.e. the part of each ".daml" link after
* the concept's directory, without the ".daml" extension.
* Examples might be JUNO for IE/JUNO.daml, JOE-RULESET for IR/JOE-RULESET.daml etc.
*
* The list of <CONCEPT> directory codes:
*                IE = Inference Engine
*                IR = Inference Rule
*                LAS = Language Axiom Set
*                AX = Axiom
*                SRC = Source
*                ORG = Organization
*                ONT = Ontology
*                TC = Tactic
*                LG = Language
*
*
*/
public class RegistryCrawling extends ArrayList {


    /**
     * An empty username means no submitter filter, so every entry found is collected.
     */
    public RegistryCrawling(int type) {
        this(type, "");
	}
   /** Constructor for the class takes a type (see class IWRegistry for the value type)
    *  and collects the names of the entries of that type in the registry; if username
    *  is not empty, only those submitted by the user with login_name = username.
    **/

    public RegistryCrawling(int type, String username){
		//int type: one of the values defined by the IWRegistry Class
        //for constants
		// Could be just one of the wellknown registry concepts:
        // Inference Engine, Inference Rule, Organization, etc.
        int _counter =0;
        // This limit applies when the type matches none of the codes below.
        int max = 10;
		String s = "";
        if (type == 1) {
			max = 50;
            s = "http://registry.example/software/IW/registry/IE/";
        } else
        if (type == 2) {
			max = 50;
			s = "http://registry.example/software/IW/registry/IR/";
        } else
		if (type == 3) {
            max = 300;
			s = "http://registry.example/software/IW/registry/ONT/";
		} else
		if (type == 4) {
            max = 100;
			s = "http://registry.example/software/IW/registry/ORG/";
		} else
		if (type == 6) {
            max = 50;
			s = "http://registry.example/software/IW/registry/LAS/";
		} else
		if (type == 7) {
            max = 100;
			s = "http://registry.example/software/IW/registry/AX/";
		} else
		if (type == 5) {
			max = 200;
			s = "http://registry.example/software/IW/registry/SRC/";
		} else
		if (type == 8) {
			max = 200;
			s = "http://registry.example/software/IW/registry/TC/";
        }
        else
		if (type == 9) {
			max = 10;
			s = "http://registry.example/software/IW/registry/LG/";
		}
		//try visiting the directory pointed to by s
		try {
			// The "." resolves to the directory itself, and relative links are later resolved
			// against this URL. For an unknown type s stays empty, "." has no protocol, and the
			// MalformedURLException is caught below, leaving the list empty.
			URL url = new URL (s+".");
			InputStream is = url.openStream();
			String content;
			try {
				URLConnection.guessContentTypeFromStream (is);
				byte buf[] = new byte[1000];
				int i = is.read(buf);
				// The page is read in chunks of up to 1000 bytes and appended, decoded with the
				// platform default charset.
				content = new String(buf, 0, i);
				while (i != -1) {
					i = is.read(buf);
					//read all the text from url and keep in content
					if (i != -1) {
						String contbuff = new String(buf, 0, i);
						content = content + contbuff;
					}
				}
			} finally {
				is.close();
			}
			// tags are searched case-insensitively, links are taken from the original text
			String lower = content.toLowerCase();
			//parse <a href="xxxxx"> & </a> to get anchors
			int a = 0;
			int b = 0;
			int d = 0;

			// find beginning of Anchor tag, then its href and the '='
			while ((a = lower.indexOf("<a", b)) != -1
					&& (d = lower.indexOf("href", a)) != -1
					&& (b = lower.indexOf("=", d)) != -1) {
				// Moving b past '=' makes the substring start at the attribute value and makes the
				// next search resume after this anchor.
				b++;

				StringTokenizer tokener = null;
				String link = content.substring(b);
				// The quote is a delimiter, so leading quotes are skipped and the token ends at
				// the closing one; '#' drops a fragment and '>' ends an unquoted value. Example:
				// ="JUNO.daml"> gives JUNO.daml.
				tokener = new StringTokenizer(link, "\t\n\r\">#");
				link = tokener.nextToken();

				URL url2 = null;
				String found;

				try {
					url2 = new URL(url, link);
					found = url2.toString();
				} catch (MalformedURLException e) {
					// A link that cannot form a URL is skipped, and crawling continues with the
					// next anchor.
					continue;
				}

				// check again and see if that page really exists
				try {
					// Each link is opened once to check that it exists; if it cannot be read, that
					// link alone is skipped.
					InputStream is2 = url2.openStream();
					try {
						// Retrieve the Content type.
						URLConnection.guessContentTypeFromStream(is2);
					} finally {
						is2.close();
					}

					if (found.indexOf(".daml") != -1) {
						//valid entry so add it to list: strip the directory URL and the extension
						String name = found.substring(s.length());
                        // The name is what follows the directory URL, minus the five-character
                        // extension. Example: .../registry/IE/JUNO.daml gives JUNO.
                        String entry = name.substring(0, name.length() - ".daml".length());
                        // A name already listed, linked twice on the page, is skipped.
                        if (this.contains(entry)) continue;
                        //check for concept here
                        if (username.equals("")) {
                            // With no username, the entry is added without loading it from the
                            // registry.
                            this.add(entry);
                            _counter = _counter +1;                            
                        }
                        else {
                            //check if the submitter's name equals username
                            //if so add it else not
                            if (this.isFromUser(type,entry, username)) {
                                this.add(entry);
                                _counter = _counter +1;
                            }
                        }


                        // Only added entries count toward max. Example: for type 3, crawling stops
                        // once 300 names are in the list.
                        if (_counter >= max) {
                            return;
                        }
					}
				} //end of try for nonexistent file
				catch (IOException e) {
					continue;
				}
			}
		} catch (IOException e) {
			// A failure reading the directory page happens before any entry is added, so the list
			// stays empty.
			return;
		}
	}

    /** support function that returns true if concept with instanceName has a submitter
     *  with name submitterName
     **/
    public boolean isFromUser(int _type, String instanceName, String submitterName) {
        //use registry
        if (_type == 2) {
            // Any failure loading or reading the entry yields false, so the entry is left out
            // rather than aborting the crawl. An unknown type also yields false.
            try {
               IWInferenceRule ir = IWInferenceRule.getInferenceRule(IWRegistry.getURI(2, instanceName));
               return (submitterName.equals(ir.getSubmitterName()));
            }
            catch (Exception e) { return false;}
        }
        if (_type == 8) {
            try {
                IWTactic t = IWTactic.getTactic(IWRegistry.getURI(8, instanceName));
                return (submitterName.equals(t.getSubmitterName()));
            } catch (Exception e) { return false;}
        }
        if (_type == 3) {
            try {
               IWOntology o = IWOntology.getOntology(IWRegistry.getURI(3, instanceName));
               return (submitterName.equals(o.getSubmitterName()));
            }
            catch (Exception e) { return false;}
        }
        if (_type == 4) {
            try {
               IWOrganization o = IWOrganization.fromDAML(IWRegistry.getURI(4, instanceName));
               return (submitterName.equals(o.getSubmitterName()));
            }
            catch (Exception e) { return false;}
        }
        if (_type == 5) {
            try {
               IWSource s = IWSource.getSource(IWRegistry.getURI(5, instanceName));
               return (submitterName.equals(s.getSubmitterName()));
            }
            catch (Exception e) { return false;}
        }
        if (_type == 6) {
            try {
               IWLanguageAxiomSet las = IWLanguageAxiomSet.fromDAML(IWRegistry.getURI(6, instanceName));
               return (submitterName.equals(las.getSubmitterName()));
            }
            catch (Exception e) { return false;}
        }
        if (_type == 7) {
            try {
               IWAxiom ax = IWAxiom.fromDAML(IWRegistry.getURI(7, instanceName));
               return (submitterName.equals(ax.getSubmitterName()));
            }
            catch (Exception e) { return false;}
        }
        if (_type == 1) {
            try {
               IWInferenceEngine ie = IWInferenceEngine.getInferenceEngine(IWRegistry.getURI(1, instanceName));
               return (submitterName.equals(ie.getSubmitterName()));
            }
            catch (Exception e) { return false;}
        }
        if (_type == 9) {
            try {
               IWLanguage elang = IWLanguage.fromDAML(IWRegistry.getURI(9, instanceName));
               return (submitterName.equals(elang.getSubmitterName()));
            }
            catch (Exception e) { return false;}
        }

        //default to false
        return false;
    }


}
