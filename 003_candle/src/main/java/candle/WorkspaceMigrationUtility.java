package candle;

import candle.fw.model.Link;
import candle.fw.model.MutablePBased;
import candle.fw.model.PBased;
import candle.fw.model.PBasedArray;
import candle.fw.model.PBasedList;
import candle.fw.model.PBasedRequest;
import candle.fw.model.PropertyElement;
import candle.fw.model.PropertySet;
import candle.fw.model.QueryModelMgr;
import candle.fw.model.RequestContext;
import candle.fw.model.SerializablePropertySet;
import candle.fw.model.User;
import candle.fw.model.UserManager;
import candle.fw.util.CNPGlobalAppContext;
import candle.fw.util.SecurityKey;
import candle.kjr.JR_AppContext;
import candle.kjr.trace.Client;
import candle.kjr.util.SingletonManager;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.Pair;
import com.objectspace.jgl.Sequence;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Utility class that will migrate all <code>WORKSPACE</code> objects
 * from their inline <code>LINK</code> format to separate
 * <code>LINK</code> objects.
 * <p>
 * This utility uses the following command line arguments:
 * <ul>
 * <li><code>-host</code> the host where the CTDataBus is running</li>
 * <li><code>-port</code> the port on which the CTDataBus is running
 * </ul>
 * <p>
 * If no command line arguments are given this utility will try to
 * connect to a CTDataBus using the host <code>localhost</code> and
 * port <code>1920</code>.
 * </p>
 */
public class WorkspaceMigrationUtility
{
	public static final int WS_OBJECTTYPE_INDEX = 0;
	public static final int WS_OBJECTID_INDEX = 1;
	public static final int WS_WSGROUPID_INDEX = 2;
	public static final int WS_USERID_INDEX = 3;
	public static final int WS_APPLICATIONTAG_INDEX = 4;
	public static final int WS_PRESENTATIONID_INDEX = 5;
	public static final int WS_NAME_INDEX = 6;
	public static final int WS_DEFAULTWS_INDEX = 7;
	public static final int WS_SEQNO_INDEX = 8;
	public static final int WS_AFFINITY_INDEX = 9;
	public static final int WS_LINKTARGET_INDEX = 10;
	public static final int WS_VERSION_INDEX = 11;

	public static final int RC_SUCCESS = 0;
	public static final int RC_ERRORS_OCCURRED = 1;
	public static final int RC_FAILURE = 2;

	private Map userMap = new HashMap();
	private Map wsMap = new HashMap();
	private long keyGen = System.currentTimeMillis();
	private boolean errorsOccurred = false;
	private long startTime;
	private int totalWorkspacesNeedingMigrated = 0;
	private int totalWorkspacesMigrated = 0;
	private int totalWorkspacesFailed = 0;
	private int totalLinksCreated = 0;
	private int totalLinksSkipped = 0;
	private boolean linkAnchorUpdateFailed = false;
	private Array linkslist = new Array();

	/**
	 * Main entry point that starts the migration.
	 * @param args command line arguments
	 */
	public static void main(String[] args)
	{
		new WorkspaceMigrationUtility().execute(args);
	}

	/**
	 * Performs the actual workspace migration.
	 * @param args command line arguments
	 */
	private void execute(String[] args)
	{
		try
		{
			System.out.println("Starting workspace migration");
			startTime = System.currentTimeMillis();

			// When initialization fails, nothing is migrated and the run exits with
			// RC_ERRORS_OCCURRED.
			if (initialize(args))
			{
				loadWorkspacesToMigrate();

				migrateWorkspaces();

				System.out.println();
				System.out.println("--- SUMMARY ---");
                System.out.println("Workspaces that needed migrated: " + totalWorkspacesNeedingMigrated);
                System.out.println("Workspaces migrated:             " + totalWorkspacesMigrated);
				System.out.println("Workspaces failed:               " + totalWorkspacesFailed);
				System.out.println("Links created:                   " + totalLinksCreated);
				System.out.println("Links skipped:                   " + totalLinksSkipped);
                System.out.println("Link anchor update failures:     " + (linkAnchorUpdateFailed ? "Yes" : "No"));
                // Integer division truncates, so 2500 ms reports 2 seconds.
                long elapsedSeconds = (System.currentTimeMillis() - startTime) / 1000;
                System.out.println("Time to complete:                " + elapsedSeconds + " seconds");
				System.out.println();
			}

			// Return the result
			if (errorsOccurred)
			{
				System.out.println("*** MIGRATION COMPLETED WITH ERRORS ***");
				System.exit(RC_ERRORS_OCCURRED);
			}
			else
			{
				System.out.println("*** MIGRATION COMPLETED SUCCESSFULLY ***");
				System.exit(RC_SUCCESS);
			}
		}

		// We should not get here but if we do return the failure code
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("*** MIGRATION FAILED ***");
			System.exit(RC_FAILURE);
		}
	}

	/**
	 * Initializes the environment in preparation for doing the migration.
	 * @param args command line arguments
	 * @return false if an error occurs
	 * @throws Exception if an unexpected error occurs
	 */
	private boolean initialize(String[] args) throws Exception
	{
		System.out.println("Initializing environment");
		// Parse the command line arguments
		String host = "localhost";
		String port = "1920";
		// Unknown arguments are ignored. A flag without a following value aborts with
		// errorsOccurred set.
		for (int i = 0; i < args.length; i++)
		{
			if (args[i].equals("-host"))
			{
				if (args.length < i + 2)
				{
					System.out.println("Invalid arguments");
					errorsOccurred = true;
					return false;
				}
				else
				{
					host = args[i+1];
					i++;
				}
			}
			else if (args[i].equals("-port"))
			{
				if (args.length < i + 2)
				{
					System.out.println("Invalid arguments");
					errorsOccurred = true;
					return false;
				}
				else
				{
					port = args[i+1];
					i++;
				}
			}
		}
		System.out.println("initialize(): parsing args done");
		SingletonManager.make();

		JR_AppContext.setApplet(null);

		CNPGlobalAppContext.make(false, null);
		CNPGlobalAppContext.putProperty("cnp.pipeline.factor", "0");
		String url =
			"http://" +
			host +
			":" +
			port +
			"///cnp/client/ior/" +
			"CTDataBus::Manager";
		CNPGlobalAppContext.putProperty("cnp.http.url.DataBus", url);
		System.out.println("Server URL: " + url);

		Client.initialize(null);
		System.out.println("initialize(): initialize env. done");

		// initialize Security Key
		SecurityKey.init(new RequestContext());
		System.out.println("initialize(): SecurityKey is initialized");

		// Prepare the query model
		QueryModelMgr.make();

		System.out.println("initialize()is completed");
		return true;
	}

	/**
	 * Loads the <code>WORKSPACE</code> objects that need to be migrated.
	 * @throws Exception if an unexpected error occurs
	 */
	private void loadWorkspacesToMigrate() throws Exception
	{
		System.out.println("Starting Loading Workspaces to migrate");
		// Set up the request to load the list of workspace objects through the CTDataBus
		PBasedRequest request = null;
		try
		{
			request =
				new PBasedRequest(
				"WORKSPACE",
				0,
				"WORKSPACEREPORT",
				"",
				QueryModelMgr.make());
			// One pull large enough to fetch every workspace in a single response.
			request.setPullSize(Integer.MAX_VALUE - 1);

			PropertySet parms = new PropertySet();
			parms.putProperty(
				"-2069",
				new Integer(1));
			request.addConstraints(parms);

			// Perform the load
			request.execute();
		}
		catch(Exception e)
		{
			System.out.println("Exception during loadWorkspacesToMigrate: " + e.toString());
		}
		PBased result = (PBased) request.getResult();

		// Verify that the result is not null
		if (result != null)
		{
			// Get the regular workspaces properties
			Array wsArray = (Array) result.getProperty("-2082");
			// The count includes global and user records alike.
			totalWorkspacesNeedingMigrated = wsArray.size();

            if (totalWorkspacesNeedingMigrated == 0)
            {
                System.out.println("No workspace to be migrated");
            }

			// Process global master workspaces first.
			for (int i = 0; i < wsArray.size(); i++)
			{
				Sequence wsFields = (Sequence) wsArray.at(i);
				String userId = (String) wsFields.at(WS_USERID_INDEX);
				if (userId == null || userId.length() == 0)
				{
					WorkspaceRecord wsRec = new WorkspaceRecord(wsFields);
					String key = wsRec.objectType + "~" + wsRec.objectId;
					List wsList = new ArrayList();
					wsList.add(wsRec);
					wsMap.put(key, wsList);
				}
			}

			// Process user specific overrides
			for (int i = 0; i < wsArray.size(); i++)
			{
				Sequence wsFields = (Sequence) wsArray.at(i);
				String userId = (String) wsFields.at(WS_USERID_INDEX);
				if (userId != null && userId.length() > 0)
				{
					WorkspaceRecord wsRec = new WorkspaceRecord(wsFields);
					String key = wsRec.objectType + "~" + wsRec.objectId;

					// Find parent workspace
					List wsList = (List) wsMap.get(key);
					if (wsList == null)
					{
						wsList = new ArrayList(1);
						wsMap.put(key, wsList);
					}
					else
                    {
					    // The master must already sit at index 0 here, which is why global records
					    // are loaded in a separate first pass. An override whose key has no global
					    // record starts its own list and keeps overriddenWsRec null.
					    wsRec.overriddenWsRec = (WorkspaceRecord) wsList.get(0);
                    }
					wsList.add(wsRec);
				}
			}
		}
		else
		{
			throw new Exception("Exception during loadWorkspacesToMigrate");
		}
	}

	/**
	 * Iterates through the list of <code>WORKSPACE</code> objects that need
	 * to be migrated and migrates each one.
	 */
	private void migrateWorkspaces()
	{
		// Itterate through groups of workspaces
		for (Iterator wsGroups = wsMap.values().iterator(); wsGroups.hasNext();)
		{
			List wsList = (List) wsGroups.next();

			// Index 0 is the global master only when its user id is empty. A group holding only
			// overrides skips the global branch and migrates every entry in the loop below.
			WorkspaceRecord parentRec = (WorkspaceRecord) wsList.get(0);
			try
			{
				// Global parent workspace
				if (parentRec.userId.length() == 0)
				{
					// remove the parent from the list
					wsList.remove(0);

					// Migrate the parent representative
					try
					{
						if (!migrateWorkspace(parentRec))
						{
							errorsOccurred = true;
							totalWorkspacesFailed++;
						}
					}
					catch (Exception e)
					{
						errorsOccurred = true;
						totalWorkspacesFailed++;
						e.printStackTrace();
					}
				}

				// Migrate overrides
				while(wsList.size() > 0)
				{
					WorkspaceRecord nextRec = (WorkspaceRecord) wsList.remove(0);

					try
					{
						if (!migrateWorkspace(nextRec))
						{
							errorsOccurred = true;
							totalWorkspacesFailed++;
						}
					}
					catch (Exception e)
					{
						errorsOccurred = true;
						totalWorkspacesFailed++;
						e.printStackTrace();
					}
				}
			}
			catch (Exception e)
			{
				errorsOccurred = true;
				// Counts the records still queued plus the one in progress. For example, with 3
				// overrides left this adds 4.
				totalWorkspacesFailed += (wsList.size() + 1);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Migrates the given workspace.
	 * @param wsRec <code>WorkspaceRecord</code>
	 * @return true if the migration was successful
	 * @throws Exception if an unexpected error occurs
	 */
	private boolean migrateWorkspace(WorkspaceRecord wsRec) throws Exception
	{
		if (wsRec.userId.length() == 0)
		{
			System.out.println("Migrating global workspace -> " + wsRec.name + " (" + wsRec.presId + ")");
		}
		else
		{
			System.out.println("Migrating user workspace   -> " + wsRec.name + " (" + wsRec.presId + ")");
		}

		// Load the actual workspace object
		if (!loadWorkspaceObject(wsRec))
		{
			return false;
		}
		System.out.println("......Load done.");

		// Extract links
		if (extractLinks(wsRec))
		{
			System.out.println("......Links extracted.");

			// Save Links
			for (int i = 0; i < wsRec.links.size(); i++)
			{
				LinkRecord linkRec = (LinkRecord) wsRec.links.get(i);
				// linkslist is non-null only after loading a global workspace that has that
				// property. User workspaces skip this removal step. When no stored link matches by
				// name, the removal uses the newly generated id.
				if (linkslist != null)
				{
					String linkId = findLinkId(linkRec);
					if (linkId != null)
						linkRec.objectId = linkId;

					PBasedRequest request =
						new PBasedRequest(
							"LINK",
							2,
							wsRec.objectType + "~" + wsRec.objectId,
							linkRec.objectId,
							QueryModelMgr.make());
					request.execute();
					System.out.println("......existing link removed.");
				}

				saveLink(linkRec);
			}

	        // Update LINKREFERENCES
	        updateLinkAnchors(wsRec);
	        System.out.println("......Update Link Anchors done");
		}

		// Save workspace
		if (!saveWorkspace(wsRec))
		{
			return false;
		}
		System.out.println("......workspace saved.");

		totalWorkspacesMigrated++;
		return true;
	}

	/**
	 * Loads the given workspace object.
	 * @param wsRec workspace object record
	 * @return true if successfully loaded, false if not
	 * @throws Exception if an unexpected error occurs
	 */
	private boolean loadWorkspaceObject(WorkspaceRecord wsRec) throws Exception
	{
		try
		{
			PBasedRequest request =
				new PBasedRequest(
					"WORKSPACE",
					0,
					wsRec.objectType,
					wsRec.objectId,
					QueryModelMgr.make());
			User wsUser = getUser(wsRec.userId);
			if (wsUser != null)
				request.setUser(wsUser);
			request.execute();
			PBased workspace = (PBased) request.getResult();

			wsRec.wsObj = (PropertySet) workspace.getProperty("-2051");
			// linkslist holds the stored links of the workspace loaded last and is reset on every
			// load.
			if (wsUser == null)
				linkslist =
					(Array) workspace.getProperty("-10103");
			else
				linkslist = null;
			return true;
		}
		catch (Exception e)
		{
			System.out.println("Exception during loadWorkspaceObject: " + e.toString());
			return false;
		}
	}

	/**
	 * Looks up the id of an existing link with the same name (ignoring case).
	 * @param linkRec link record to look up
	 * @return the existing link id, or null if none matches
	 */
	private String findLinkId(LinkRecord linkRec)
	{
		String result = null;
		String name = linkRec.name;
		for(int i = 0; i < linkslist.size(); i++)
		{
			PBased workspace = (PBased) linkslist.at(i);
			String thisName = (String) workspace.getProperty("-2078");
			// Case is ignored here and the first match wins, whereas getLinkByName matches
			// exactly.
			if(thisName.compareToIgnoreCase(name) == 0)
			{
				result = (String) workspace.getProperty("-2079");
				break;
			}
		}
		return result;
	}

    /**
	 * Update the link anchors
	 * @param wsRec workspace to be processed
	 */
    private void updateLinkAnchors(WorkspaceRecord wsRec)
    {
        Sequence links = null;
        PBased linkRef = null;
        PBasedList props = null;
        PBased anchor = null;
        try
        {
            links = (Sequence) wsRec.wsObj.getProperty("-13010");
            if (links != null)
            {
                for ( int i=0; i<links.size(); i++)
                {
                    props = (PBasedList) ((PBased)links.at(i)).getProperty("-1026");
                    if (props != null)
                    {
                        for ( int j=0; j<props.size(); j++)
                        {
                            linkRef = (PBased)((PBased)props.at(j)).getProperty("-1029");
                            if ( linkRef != null)
                            {
                                anchor = (PBased) linkRef.getProperty("-10109");
                                if ( anchor != null)
                                {
                                    Enumeration enp = anchor.propertyElements();
                                    if ( enp != null )
                                    {
                                        while (enp.hasMoreElements())
                                        {
                                            anchor = (PBased) ((PropertyElement)enp.nextElement()).getValue();
                                            Object id = anchor.getProperty("-10108");
                                            if ( id != null )
                                            {
                                                String newId = findNewLinkIdFor(wsRec,id.toString());
                                                if ( newId != null )
                                                {
                                                    ((MutablePBased) anchor).putProperty("-10108", newId);
                                                }
                                                else
                                                {
                                                    ((MutablePBased) anchor).removeProperty("-10108");
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }

                }
            }
        }
        catch (Exception e)
		{
            linkAnchorUpdateFailed = true;
            errorsOccurred = true;
            System.out.println("Updating link anchors for workspace failed: " + wsRec.presId);
			e.printStackTrace();
		}

    }

    /**
     * find new link id for the given anchorid
     * @param wsRec worskpacerecord
     * @param anchorId anchorid
     * @return newlinkid
     */
    private String findNewLinkIdFor(WorkspaceRecord wsRec, String anchorId)
    {
        LinkRecord linkRec = null;
        Link linkObj = null;
        Object anid = null;
        // Own links are searched first, then the master's, so an override's own link wins over the
        // master's link for the same anchor.
        for ( int i = 0;i < wsRec.links.size(); i++)
        {
            linkRec = (LinkRecord) wsRec.links.get(i);
            linkObj = linkRec.linkObj;
            anid = linkObj.getProperty("-1020");
            if ( anid != null )
            {

                if ( anid.toString().equals(anchorId))
                    return linkRec.objectId;
            }
        }

        // now try looking in parent
        if(wsRec.overriddenWsRec != null )
        {
            for ( int i = 0;i < wsRec.overriddenWsRec.links.size(); i++)
            {
                linkRec = (LinkRecord) wsRec.overriddenWsRec.links.get(i);
                linkObj = linkRec.linkObj;
                anid = linkObj.getProperty("-1020");
                if ( anid != null )
                {
                    if ( anid.toString().equals(anchorId))
                        return linkRec.objectId;
                }
            }
        }
        return null;
    }

    /**
	 * Save the given workspace.
	 * @param wsRec workspace to be saved
	 * @return true if successfully saved, false if not
	 * @throws Exception if an unexpected error occurs
	 */
	private boolean saveWorkspace(WorkspaceRecord wsRec) throws Exception
	{
		try
		{
			PBasedRequest request =
				new PBasedRequest(
					"WORKSPACE",
					1,
					wsRec.objectType,
					wsRec.objectId,
					QueryModelMgr.make());

			// Set user
			User wsUser = getUser(wsRec.userId);
			if (wsUser != null)
				request.setUser(wsUser);

			// Save
			PropertySet args = new SerializablePropertySet();
			// The same "-2069" value that the initial load used as a constraint is sent with the
			// save.
			args.putProperty("-2051", wsRec.wsObj);
			args.putProperty(
				"-2069",
				new Integer(1));
			request.setObject(args);
			request.execute();
			return true;
		}
		catch (Exception e)
		{
			System.out.println("Exception during saveWorkspace: " + e.toString());
			return false;
		}
	}


	/**
	 * Extracts <code>LINK</code> objects from the given workspace.
	 * @param wsRec workspace record to extract links from
	 * @return true if links were successfully extracted, false if not
	 */
	private boolean extractLinks(WorkspaceRecord wsRec)
	{
		// Get the links
		Sequence links = (Sequence) wsRec.wsObj.getProperty(
			"-10103");
		if (links == null)
			return false;

		// Create link records for each link found
		try
		{
			// The inline list is removed before the loop, so the workspace saved afterwards no
			// longer carries it; a failure below puts it back.
			wsRec.wsObj.removeProperty("-10103");

			for (int i = 0; i < links.size(); i++)
			{
				Link link = (Link) links.at(i);
				LinkRecord linkRec = new LinkRecord();
				linkRec.wsObjectType = wsRec.objectType;
				linkRec.wsObjectId = wsRec.objectId;
				linkRec.userId = wsRec.userId;

				// Source
				linkRec.name = (String) link.
					getProperty("-1022");
				linkRec.description = (String)
					link.getProperty("-1023");

				// Target
				PBased linkTarget = 
					link.getTargetId();
				PBased linkTargetObj = (PBased) linkTarget.getProperty(
					"-10105");
				linkRec.tgtWsObjectType = (String)
					linkTargetObj.getProperty(
					"-2002");
				// Falls back to "-1021" when the target has no "-2002" value.
				if (linkRec.tgtWsObjectType == null)
					linkRec.tgtWsObjectType =
					(String) linkTargetObj.
					getProperty(
					"-1021");
				linkRec.tgtWsObjectId = (String)
					linkTargetObj.
					getProperty("-1020");
				linkRec.tgtAffinity = (String) linkTargetObj.
					getProperty("-2065");
				// A missing affinity is stored as "".
				if (linkRec.tgtAffinity == null)
					linkRec.tgtAffinity = "";

				// Source
				linkRec.appTag = wsRec.appTag;

				// Production Provider
				Boolean isProdProv = (Boolean)
					wsRec.wsObj.getProperty(
					"-1012");
				// The same Y/N production-provider flag from the workspace is copied to every
				// link.
				if (isProdProv == null)
					linkRec.prodProv = "N";
				else
					linkRec.prodProv = isProdProv.booleanValue() ? "Y" : "N";

				// Affinity Bits
				linkRec.chkAffBits = "N";

				// Link Obj
				linkRec.linkObj = link;

				// Check for duplicate link in master
				if (wsRec.overriddenWsRec != null)
				{
					// See if the link exists in the master
					linkRec.overriddenLinkRec = wsRec.overriddenWsRec.
						getLinkByName(linkRec.name);
					if (linkRec.overriddenLinkRec != null)
					{
						if (linksAreLogicallyEquivalent(
							link,
							linkRec.overriddenLinkRec.linkObj))
						{
							System.out.println(
								"  Skipped link -> " + linkRec.name);
							totalLinksSkipped++;
							// A skipped link is not added to wsRec.links. Anchors that point to it
							// fall back to the master's link id in findNewLinkIdFor.
							continue;
						}
					}
				}

				// Establish link obj id
				if (linkRec.overriddenLinkRec != null)
				{
					// Reuse master's id & process an update
					linkRec.objectId = linkRec.overriddenLinkRec.objectId;
				}
				else
				{
					// Generate a new object id
					linkRec.objectId = generateKey();
				}

				// Build presId
				linkRec.presId =
					"LINK~" +
					linkRec.wsObjectType +
					"~" +
					linkRec.wsObjectId +
					"~" +
					linkRec.objectId;
				if (linkRec.userId.length() > 0)
					linkRec.presId += ("~" + linkRec.userId);

				// Add the link
				wsRec.links.add(linkRec);
			}
		}
		catch (Exception e)
		{
			System.out.println("Exception during extract links: " + e.toString());
			wsRec.wsObj.putProperty("-10103", links);
			wsRec.links.clear();
			errorsOccurred = true;
			return false;
		}

		return true;
	}

	/**
	 * Saves the given <code>LINK</code> record.
	 * @param linkRec record to save
	 * @throws Exception if an unexpected error occurs
	 */
	private void saveLink(LinkRecord linkRec) throws Exception
	{
		// Set up
		PBasedRequest request =
			new PBasedRequest(
				"LINK",
				1,
				linkRec.wsObjectType + "~" + linkRec.wsObjectId,
				linkRec.objectId,
				QueryModelMgr.make());

		// Set user
		User wsUser = getUser(linkRec.userId);
		if (wsUser != null)
			request.setUser(wsUser);

		// Save
		PropertySet args = new SerializablePropertySet();
		args.putProperty("-2070", linkRec.wsObjectType);
		args.putProperty("-2071", linkRec.wsObjectId);
		args.putProperty("-2078", linkRec.name);
		args.putProperty("-2080", linkRec.userId);
		args.putProperty("-2072", linkRec.description);
		args.putProperty("-2061", linkRec.appTag);
		args.putProperty("-2073", linkRec.tgtWsObjectType);
		args.putProperty("-2074", linkRec.tgtWsObjectId);
		args.putProperty("-2075", linkRec.tgtAffinity);
		args.putProperty("-2076", linkRec.prodProv);
		args.putProperty("-2077", linkRec.chkAffBits);
		args.putProperty("-2051", linkRec.linkObj);
		request.setObject(args);
		try
		{
			request.execute();
		}
		catch(Exception e)
		{
			System.out.println("Exception during saveLink: " + e.toString());
			throw e;
		}

		if (linkRec.overriddenLinkRec != null)
		{
			System.out.println("  ....Created override link -> " + linkRec.name + " (" + linkRec.presId + ")");
		}
		else
		{
			// Reached only when the save request succeeded; a failure was rethrown above.
			System.out.println("  ....Created link -> " + linkRec.name + " (" + linkRec.presId + ")");
		}
		totalLinksCreated++;
	}

	/**
	 * Determines if the given pair are logically equivalent.  A pair is considered
	 * logically equivalent if they link to the same source, same target,
	 * and have the same properities  set.  Note that comparison of <code>Array</code>'s
	 * and <code>List</code>'s is order dependent.
	 * @param link1 first <code>Link</code>
	 * @param link2 second <code>Link</code>
	 * @return true if the two links are logically equivalent
	 * @see #containedPropertiesMatch(PBased, PBased)
	 */
	private boolean linksAreLogicallyEquivalent(
		Link link1,
		Link link2)
	{
		// Check simple properties
		if (!((String) link1.
			getProperty(
			"-1020")).
			equals(
			(String) link2.
			getProperty(
			"-1020")))
			return false;
		if (!((String) link1.
			getProperty("-1022"))
			.equals(
			(String) link2.
			getProperty(
			"-1022")))
			return false;
		String s1 = (String) link1.
			getProperty(
			"-1023");
		if (s1 == null)
			s1 = "";
		String s2 = (String) link2.
			getProperty(
			"-1023");
		if (s2 == null)
			s2 = "";
		if (!s1.equals(s2))
			return false;

		// Check source
		if (!link1.getSourceId().equals(
			link2.getSourceId()))
			return false;

		// Check target
		PBasedArray target1 =
			(PBasedArray) link1.getTargetId();
		PBasedArray target2 =
			(PBasedArray) link2.getTargetId();
		// Targets are compared element by element in order, and then as containers.
		if (target1.size() != target2.size())
			return false;
		for (int i = 0; i < target1.size(); i++)
		{
			if (!containedPropertiesMatch(
				(PropertySet) target1.at(i),
				(PropertySet) target2.at(i)))
				return false;
		}
		if (!containedPropertiesMatch(target1, target2))
			return false;

		// Check SYMBOL_ASSIGNS
		if (!containedPropertiesMatch(
			(PropertySet) link1.getProperty("SYMBOL_ASSIGNS"),
			(PropertySet) link2.getProperty("SYMBOL_ASSIGNS")))
			return false;

		// Check SOURCE_CONTEXT
		PBasedList sc1 = (PBasedList) link1.getProperty("SOURCE_CONTEXT");
		PBasedList sc2 = (PBasedList) link2.getProperty("SOURCE_CONTEXT");
		if (sc1 == null)
			sc1 = new PBasedList();
		if (sc2 == null)
			sc2 = new PBasedList();
		if (sc1.size() != sc2.size())
			return false;
		for (int i = 0; i < sc1.size(); i++)
		{
			if (!containedPropertiesMatch(
				(PropertySet) sc1.at(i),
				(PropertySet) sc2.at(i)))
				return false;
		}
		if (!containedPropertiesMatch(sc1, sc2))
			return false;

		// PROPERTY_ASSIGNS
		// Not using containedPropertiesMatch() here since the lists
		// have properties that have properties that are a set of pairs
		PBasedList pa1 = (PBasedList)
			link1.getProperty(
			"PROPERTY_ASSIGNS");
		PBasedList pa2 = (PBasedList)
			link2.getProperty(
			"PROPERTY_ASSIGNS");
		if (pa1 == null)
			pa1 = new PBasedList();
		if (pa2 == null)
			pa2 = new PBasedList();
		if (pa1.size() != pa2.size())
			return false;
		// Unlike the other checks, these pairs are matched regardless of order. Sizes must be
		// equal, and each pair of the first list must appear somewhere in the second.
		for (int i = 0; i < pa1.size(); i++)
		{
			boolean foundit = false;
			Pair next1 = (Pair) pa1.at(i);
			for (int x = 0; x < pa2.size(); x++)
			{
				Pair next2 = (Pair) pa2.at(x);
				if (next1.first.equals(next2.first) &&
					next1.second.equals(next2.second))
				{
					foundit = true;
					break;
				}
			}
			if (!foundit)
				return false;
		}

		return true;
	}

	/**
	 * Compares two <code>PBased</code> obj to determine if all properties
	 * of the first is contained in the second.
	 * @return true if the first PBased is contained in the second.
	 */
	private boolean containedPropertiesMatch(
		PBased pBased1,
		PBased pBased2)
	{
		// Ensure non-null vars
		if (pBased1 == null)
			pBased1 = new PropertySet();
		if (pBased2 == null)
			pBased2 = new PropertySet();

		// Ensure the same # of props
		if (pBased1.propertyCount() != pBased2.propertyCount())
			return false;

		// Ensure same values
		Enumeration keys = pBased1.propertyNames();
		while (keys.hasMoreElements())
		{
			String key = (String) keys.nextElement();
			Object value1 = pBased1.getProperty(key);
			Object value2 = pBased2.getProperty(key);
			if (value2 == null || value1.getClass() != value2.getClass())
				return false;
			if (value1 instanceof PropertySet)
			{
				// Borrowing the one for PropertySets works for PBaseds too
				if (!containedPropertiesMatch(
					(PropertySet) value1,
					(PropertySet) value2))
					return false;
			}
			else if (
				value1.getClass() == String.class ||
				value1.getClass() == Long.class ||
				value1.getClass() == Integer.class ||
				value1.getClass() == Boolean.class ||
				value1.getClass() == Character.class ||
				value1.getClass() == Float.class ||
				value1.getClass() == Double.class)
			{
				if (!value1.equals(value2))
					return false;
			}
			else
			{
				// Not handling arrays or lists for now
				System.out.println(
					"  .... Unexpected property class: " + value1.getClass());
				return false;
			}
		}
		return true;
	}

	/**
	 * Gets the <code>User</code> for the given <code>userId</code>.  Creates
	 * a <code>User</code> if one does not already exist.
	 * @param userId user Id to get
	 * @return <code>User</code> for the given userId
	 * @throws Exception if an unexpected error occurs
	 */
	private User getUser(String userId) throws Exception
	{
		User user = null;
		// An empty id means a global workspace, so the request runs without a user.
		if (userId == null || userId.length() == 0)
			return null;
		if (userMap.containsKey(userId))
		{
			user = (User) userMap.get(userId);
		}
		else
		{
			// Users are cached per id, so each is built once per run. Each gets author-mode but
			// not admin-mode workspace permissions.
			user = new User(SecurityKey.protectString(userId), null);
			PropertySet permissions = new PropertySet();
			buildPermissionsFor(permissions, "KFW/WORKSPACE/*/ADMINMODE", false);
			buildPermissionsFor(permissions, "KFW/WORKSPACE/*/AUTHORMODE", true);
			user.setPermissions(permissions);
			userMap.put(userId, user);
		}
		return user;
	}

	/**
	 * Generates a new key.
	 * @return next unique key
	 */
	private String generateKey()
	{
		// Ids are sequential hex values starting from the time this utility was created. For
		// example, 255 gives "ff" and then "100". They are unique only within this run.
		return Long.toHexString(keyGen++);
	}

	/**
	 * Builds a set of perms for the given permission id.
	 * @param permissions <code>PropertySet</code>
	 * @param permId permission id
	 * @param permValue permission value (generally true or false)
	 */
	private void buildPermissionsFor(
		PropertySet permissions,
		String permId,
		boolean permValue)
	{
		String[] dotTokens = UserManager.getKeyParts(permId);
		PropertySet currSet = permissions;
		// Every key part but the last becomes a nested set, created if absent. The last part
		// receives permValue only if it is not already set.
		for (int i = 0; i < (dotTokens.length - 1); i++)
		{
			if (!currSet.containsProperty(dotTokens[i]))
			{
				currSet.putProperty(dotTokens[i], new PropertySet());
			}
			currSet = (PropertySet) currSet.getProperty(dotTokens[i]);
		}
		if (!currSet.containsProperty(dotTokens[dotTokens.length - 1]))
			currSet.putProperty(dotTokens[dotTokens.length - 1], permValue);
	}

	/**
	 * Internal record used to store details about the <code>WORKSPACE</code>
	 * object before migration.
	 */
	private class WorkspaceRecord
	{
		public String objectType;
		public String objectId;
		public String userId;
		public String appTag;
		public String presId;
		public String name;

		// Holds the actual workspace object being processed
		public PropertySet wsObj;

		public WorkspaceRecord(Sequence wsFields)
		{
			objectType = null;
			objectId = null;
			userId = null;
			appTag = null;
			presId = null;
			name = null;
			// If a field read throws, the fields after it keep null and fall to the defaults
			// below.
			try
			{
				objectType = (String)
					wsFields.at(WS_OBJECTTYPE_INDEX);
				objectId = (String)
					wsFields.at(WS_OBJECTID_INDEX);
				userId = (String)
					wsFields.at(WS_USERID_INDEX);
				appTag = (String)
					wsFields.at(WS_APPLICATIONTAG_INDEX);
				presId = (String)
					wsFields.at(WS_PRESENTATIONID_INDEX);
				name = (String)
					wsFields.at(WS_NAME_INDEX);
			}
			catch(Exception e)
			{
				System.out.println(" Unexpected exception during WorkspaceRecord initialization: " + e.toString());
			}
			// userId, appTag and name default to "" because callers call length() on them or build
			// keys from them. objectType, objectId and presId may stay null.
			if (userId == null)
				userId = "";
			if (appTag == null)
				appTag = "";
			if (name == null)
				name = "";
		}

		/**
		 * Holds only the links that were saved, in extraction order. Skipped links are left out.
		 */
		public List links = new ArrayList();
		public WorkspaceRecord overriddenWsRec;

		public LinkRecord getLinkByName(String name)
		{
			for (int i = 0; i < links.size(); i++)
			{
				LinkRecord nextRec = (LinkRecord) links.get(i);
				// Case-sensitive, first match.
				if (nextRec.name.equals(name))
					return nextRec;
			}
			return null;
		}
	}

	/**
	 * Internal record used to store <code>LINK</code> object
	 * details before migration.
	 */
	public class LinkRecord
	{
		public String objectId;
		public String wsObjectType;
		public String wsObjectId;
		public String presId;
		public String userId;
		public String name;
		public String description;
		public String appTag;
		public String tgtWsObjectType;
		public String tgtWsObjectId;
		public String tgtAffinity;
		public String prodProv;
		public String chkAffBits;
		public Link linkObj;

		public LinkRecord overriddenLinkRec;
	}
}
