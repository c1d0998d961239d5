package com.taldavel.iap.common.servicemodel.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

/**
 * Flat set of attributes, all Strings except healthCheck. The constructor sets only name and
 * healthCheck; every other field, vmsId included, starts null and changes only through its setter
 * or a direct write from this package, so readers must allow null for anything not yet assigned.
 */
public class Vms extends EntityWithLongId {
	
	
	 /**
	  * These fields have no access modifier, so any class in this package can read or assign them
	  * directly, skipping the setters; such access would stop compiling if they became private.
	  * Values are stored exactly as passed, with no trimming, parsing or validation, and null is
	  * accepted.
	  */
	 String autostart;
	 String availabilityzoneid;
	 String boottime;
	 /**
	  * Flag-like fields such as autostart, busy, deprecated, linkedclone, registered, retired,
	  * template and the enabled ones are Strings, not booleans: an unset one is null rather than
	  * false, and "true", "True" and "1" stay distinct text.
	  */
	 String busy;
	 String cloud;
	 /**
	  * cloudnetworkid, cloudsubnetid and cloudtenantid are plain Strings with no link enforced to
	  * any other object; a stale value is kept as is.
	  */
	 String cloudnetworkid;
	 String cloudsubnetid;
	 String cloudtenantid;
	 /**
	  * Kept as one String; nothing in this class parses or checks it, so malformed content is
	  * stored unchanged.
	  */
	 String configxml;
	 String connectionstate;
	 String cpuaffinity;
	 String cpuhotaddenabled;
	 String cpuhotremoveenabled;
	 /**
	  * cpulimit through cpushareslevel are Strings; any arithmetic needs the caller to parse them,
	  * and non-numeric text is stored without complaint.
	  */
	 String cpulimit;
	 String cpureserve;
	 String cpureserveexpand;
	 String cpushares;
	 String cpushareslevel;
	 /**
	  * createdon, emscreatedon, updatedon, statechangedon and the last-on fields are Strings too:
	  * no format is enforced, and sorting or comparing them is textual unless the caller parses
	  * them.
	  */
	 String createdon;
	 String deprecated;
	 String description;
	 /**
	  * emsclusterid, emsid, emsref and emsrefobj are independent Strings; setting one does not
	  * update the others.
	  */
	 String emsclusterid;
	 String emscreatedon;
	 String emsid;
	 String emsref;
	 String emsrefobj;
	 String evmownerid;
	 String faulttolerance;
	 String flavorid;
	 String format;
	 String guid;
	 String hostid;
	 String lastperfcaptureon;
	 String lastscanattempton;
	 String lastscanon;
	 String lastsyncon;
	 String linkedclone;
	 String location;
	 String memoryhotaddenabled;
	 /**
	  * The memory fields follow the cpu ones: Strings, unparsed, and null until set.
	  */
	 String memoryhotaddincrement;
	 String memoryhotaddlimit;
	 String memorylimit;
	 String memoryreserve;
	 String memoryreserveexpand;
	 String memoryshares;
	 String memoryshareslevel;
	 String miqgroupid;
	 /**
	  * The only String field set by the constructor; setName can still replace it, null included.
	  */
	 String name;
	 String orchestrationstackid;
	 /**
	  * powerstate, previousstate and rawpowerstate are set separately; setPowerstate does not move
	  * the old value into previousstate.
	  */
	 String powerstate;
	 String previousstate;
	 String publiclyavailable;
	 String rawpowerstate;
	 String registered;
	 String resourcegroupid;
	 /**
	  * Not set by the constructor: a new instance reports null here until setVmsId is called.
	  */
	 String vmsId;
	 String retired;
	 /**
	  * The only primitive field, so it is never null; the constructor requires it and the setter
	  * takes any int, zero or negative, unchecked.
	  */
	 int healthCheck;
	 /**
	  * retired and the retirement fields are independent Strings; nothing here keeps them
	  * consistent with one another.
	  */
	 String retirementlastwarn;
	 String retirementrequester;
	 String retirementstate;
	 String retirementwarn;
	 String retireson;
	 String smart;
	 String standbyaction;
	 String statechangedon;
	 String storageid;
	 String storageprofileid;
	 String template;
	 String tenantid;
	 String toolsstatus;
	 String type;
	 String uidems;
	 String updatedon;
	 String vendor;
	 String version;
	 /**
	  * vncport is a String, so a non-numeric value or one outside any port range is stored as
	  * given.
	  */
	 String vncport;
	
	
	
	public String getVmsId() {
		return vmsId;
	}
	public void setVmsId(String vmsId) {
		this.vmsId = vmsId;
	}
	
	public  int getHealthCheck() {
		return healthCheck;
	}
	public void setHealthCheck( int healthCheck) {
		this.healthCheck = healthCheck;
	}
	/**
	 * The only constructor, so Java generates no no-argument one; every instance needs a name and
	 * a healthCheck at creation. Name is not checked for null. Code that builds a Vms from a full
	 * set of attributes must call the setters afterwards, as nothing else is set here.
	 */
	public Vms(String name, int healthCheck) {
		// Runs EntityWithLongId's no-argument constructor before any field here is assigned; Java
		// inserts this call anyway, so removing it changes nothing.
		super();
		this.name = name;
		this.healthCheck = healthCheck;
	}
	
	/**
	 * @return the autostart
	 */
	public String getAutostart() {
		return autostart;
	}
	/**
	 * @param autostart the autostart to set
	 */
	public void setAutostart(String autostart) {
		this.autostart = autostart;
	}
	/**
	 * @return the availabilityzoneid
	 */
	public String getAvailabilityzoneid() {
		return availabilityzoneid;
	}
	/**
	 * @param availabilityzoneid the availabilityzoneid to set
	 */
	public void setAvailabilityzoneid(String availabilityzoneid) {
		this.availabilityzoneid = availabilityzoneid;
	}
	/**
	 * @return the boottime
	 */
	public String getBoottime() {
		return boottime;
	}
	/**
	 * @param boottime the boottime to set
	 */
	public void setBoottime(String boottime) {
		this.boottime = boottime;
	}
	/**
	 * @return the busy
	 */
	public String getBusy() {
		return busy;
	}
	/**
	 * @param busy the busy to set
	 */
	public void setBusy(String busy) {
		this.busy = busy;
	}
	/**
	 * @return the cloud
	 */
	public String getCloud() {
		return cloud;
	}
	/**
	 * @param cloud the cloud to set
	 */
	public void setCloud(String cloud) {
		this.cloud = cloud;
	}
	/**
	 * @return the cloudnetworkid
	 */
	public String getCloudnetworkid() {
		return cloudnetworkid;
	}
	/**
	 * @param cloudnetworkid the cloudnetworkid to set
	 */
	public void setCloudnetworkid(String cloudnetworkid) {
		this.cloudnetworkid = cloudnetworkid;
	}
	/**
	 * @return the cloudsubnetid
	 */
	public String getCloudsubnetid() {
		return cloudsubnetid;
	}
	/**
	 * @param cloudsubnetid the cloudsubnetid to set
	 */
	public void setCloudsubnetid(String cloudsubnetid) {
		this.cloudsubnetid = cloudsubnetid;
	}
	/**
	 * @return the cloudtenantid
	 */
	public String getCloudtenantid() {
		return cloudtenantid;
	}
	/**
	 * @param cloudtenantid the cloudtenantid to set
	 */
	public void setCloudtenantid(String cloudtenantid) {
		this.cloudtenantid = cloudtenantid;
	}
	/**
	 * @return the configxml
	 */
	public String getConfigxml() {
		return configxml;
	}
	/**
	 * @param configxml the configxml to set
	 */
	public void setConfigxml(String configxml) {
		this.configxml = configxml;
	}
	/**
	 * @return the connectionstate
	 */
	public String getConnectionstate() {
		return connectionstate;
	}
	/**
	 * @param connectionstate the connectionstate to set
	 */
	public void setConnectionstate(String connectionstate) {
		this.connectionstate = connectionstate;
	}
	/**
	 * @return the cpuaffinity
	 */
	public String getCpuaffinity() {
		return cpuaffinity;
	}
	/**
	 * @param cpuaffinity the cpuaffinity to set
	 */
	public void setCpuaffinity(String cpuaffinity) {
		this.cpuaffinity = cpuaffinity;
	}
	/**
	 * @return the cpuhotaddenabled
	 */
	public String getCpuhotaddenabled() {
		return cpuhotaddenabled;
	}
	/**
	 * @param cpuhotaddenabled the cpuhotaddenabled to set
	 */
	public void setCpuhotaddenabled(String cpuhotaddenabled) {
		this.cpuhotaddenabled = cpuhotaddenabled;
	}
	/**
	 * @return the cpuhotremoveenabled
	 */
	public String getCpuhotremoveenabled() {
		return cpuhotremoveenabled;
	}
	/**
	 * @param cpuhotremoveenabled the cpuhotremoveenabled to set
	 */
	public void setCpuhotremoveenabled(String cpuhotremoveenabled) {
		this.cpuhotremoveenabled = cpuhotremoveenabled;
	}
	/**
	 * @return the cpulimit
	 */
	public String getCpulimit() {
		return cpulimit;
	}
	/**
	 * @param cpulimit the cpulimit to set
	 */
	public void setCpulimit(String cpulimit) {
		this.cpulimit = cpulimit;
	}
	/**
	 * @return the cpureserve
	 */
	public String getCpureserve() {
		return cpureserve;
	}
	/**
	 * @param cpureserve the cpureserve to set
	 */
	public void setCpureserve(String cpureserve) {
		this.cpureserve = cpureserve;
	}
	/**
	 * @return the cpureserveexpand
	 */
	public String getCpureserveexpand() {
		return cpureserveexpand;
	}
	/**
	 * @param cpureserveexpand the cpureserveexpand to set
	 */
	public void setCpureserveexpand(String cpureserveexpand) {
		this.cpureserveexpand = cpureserveexpand;
	}
	/**
	 * @return the cpushares
	 */
	public String getCpushares() {
		return cpushares;
	}
	/**
	 * @param cpushares the cpushares to set
	 */
	public void setCpushares(String cpushares) {
		this.cpushares = cpushares;
	}
	/**
	 * @return the cpushareslevel
	 */
	public String getCpushareslevel() {
		return cpushareslevel;
	}
	/**
	 * @param cpushareslevel the cpushareslevel to set
	 */
	public void setCpushareslevel(String cpushareslevel) {
		this.cpushareslevel = cpushareslevel;
	}
	/**
	 * @return the createdon
	 */
	public String getCreatedon() {
		return createdon;
	}
	/**
	 * @param createdon the createdon to set
	 */
	public void setCreatedon(String createdon) {
		this.createdon = createdon;
	}
	/**
	 * @return the deprecated
	 */
	public String getDeprecated() {
		return deprecated;
	}
	/**
	 * @param deprecated the deprecated to set
	 */
	public void setDeprecated(String deprecated) {
		this.deprecated = deprecated;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return the emsclusterid
	 */
	public String getEmsclusterid() {
		return emsclusterid;
	}
	/**
	 * @param emsclusterid the emsclusterid to set
	 */
	public void setEmsclusterid(String emsclusterid) {
		this.emsclusterid = emsclusterid;
	}
	/**
	 * @return the emscreatedon
	 */
	public String getEmscreatedon() {
		return emscreatedon;
	}
	/**
	 * @param emscreatedon the emscreatedon to set
	 */
	public void setEmscreatedon(String emscreatedon) {
		this.emscreatedon = emscreatedon;
	}
	/**
	 * @return the emsid
	 */
	public String getEmsid() {
		return emsid;
	}
	/**
	 * @param emsid the emsid to set
	 */
	public void setEmsid(String emsid) {
		this.emsid = emsid;
	}
	/**
	 * @return the emsref
	 */
	public String getEmsref() {
		return emsref;
	}
	/**
	 * @param emsref the emsref to set
	 */
	public void setEmsref(String emsref) {
		this.emsref = emsref;
	}
	/**
	 * @return the emsrefobj
	 */
	public String getEmsrefobj() {
		return emsrefobj;
	}
	/**
	 * @param emsrefobj the emsrefobj to set
	 */
	public void setEmsrefobj(String emsrefobj) {
		this.emsrefobj = emsrefobj;
	}
	/**
	 * @return the evmownerid
	 */
	public String getEvmownerid() {
		return evmownerid;
	}
	/**
	 * @param evmownerid the evmownerid to set
	 */
	public void setEvmownerid(String evmownerid) {
		this.evmownerid = evmownerid;
	}
	/**
	 * @return the faulttolerance
	 */
	public String getFaulttolerance() {
		return faulttolerance;
	}
	/**
	 * @param faulttolerance the faulttolerance to set
	 */
	public void setFaulttolerance(String faulttolerance) {
		this.faulttolerance = faulttolerance;
	}
	/**
	 * @return the flavorid
	 */
	public String getFlavorid() {
		return flavorid;
	}
	/**
	 * @param flavorid the flavorid to set
	 */
	public void setFlavorid(String flavorid) {
		this.flavorid = flavorid;
	}
	/**
	 * @return the format
	 */
	public String getFormat() {
		return format;
	}
	/**
	 * @param format the format to set
	 */
	public void setFormat(String format) {
		this.format = format;
	}
	/**
	 * @return the guid
	 */
	public String getGuid() {
		return guid;
	}
	/**
	 * @param guid the guid to set
	 */
	public void setGuid(String guid) {
		this.guid = guid;
	}
	/**
	 * @return the hostid
	 */
	public String getHostid() {
		return hostid;
	}
	/**
	 * @param hostid the hostid to set
	 */
	public void setHostid(String hostid) {
		this.hostid = hostid;
	}
	/**
	 * @return the lastperfcaptureon
	 */
	public String getLastperfcaptureon() {
		return lastperfcaptureon;
	}
	/**
	 * @param lastperfcaptureon the lastperfcaptureon to set
	 */
	public void setLastperfcaptureon(String lastperfcaptureon) {
		this.lastperfcaptureon = lastperfcaptureon;
	}
	/**
	 * @return the lastscanattempton
	 */
	public String getLastscanattempton() {
		return lastscanattempton;
	}
	/**
	 * @param lastscanattempton the lastscanattempton to set
	 */
	public void setLastscanattempton(String lastscanattempton) {
		this.lastscanattempton = lastscanattempton;
	}
	/**
	 * @return the lastscanon
	 */
	public String getLastscanon() {
		return lastscanon;
	}
	/**
	 * @param lastscanon the lastscanon to set
	 */
	public void setLastscanon(String lastscanon) {
		this.lastscanon = lastscanon;
	}
	/**
	 * @return the lastsyncon
	 */
	public String getLastsyncon() {
		return lastsyncon;
	}
	/**
	 * @param lastsyncon the lastsyncon to set
	 */
	public void setLastsyncon(String lastsyncon) {
		this.lastsyncon = lastsyncon;
	}
	/**
	 * @return the linkedclone
	 */
	public String getLinkedclone() {
		return linkedclone;
	}
	/**
	 * @param linkedclone the linkedclone to set
	 */
	public void setLinkedclone(String linkedclone) {
		this.linkedclone = linkedclone;
	}
	/**
	 * @return the location
	 */
	public String getLocation() {
		return location;
	}
	/**
	 * @param location the location to set
	 */
	public void setLocation(String location) {
		this.location = location;
	}
	/**
	 * @return the memoryhotaddenabled
	 */
	public String getMemoryhotaddenabled() {
		return memoryhotaddenabled;
	}
	/**
	 * @param memoryhotaddenabled the memoryhotaddenabled to set
	 */
	public void setMemoryhotaddenabled(String memoryhotaddenabled) {
		this.memoryhotaddenabled = memoryhotaddenabled;
	}
	/**
	 * @return the memoryhotaddincrement
	 */
	public String getMemoryhotaddincrement() {
		return memoryhotaddincrement;
	}
	/**
	 * @param memoryhotaddincrement the memoryhotaddincrement to set
	 */
	public void setMemoryhotaddincrement(String memoryhotaddincrement) {
		this.memoryhotaddincrement = memoryhotaddincrement;
	}
	/**
	 * @return the memoryhotaddlimit
	 */
	public String getMemoryhotaddlimit() {
		return memoryhotaddlimit;
	}
	/**
	 * @param memoryhotaddlimit the memoryhotaddlimit to set
	 */
	public void setMemoryhotaddlimit(String memoryhotaddlimit) {
		this.memoryhotaddlimit = memoryhotaddlimit;
	}
	/**
	 * @return the memorylimit
	 */
	public String getMemorylimit() {
		return memorylimit;
	}
	/**
	 * @param memorylimit the memorylimit to set
	 */
	public void setMemorylimit(String memorylimit) {
		this.memorylimit = memorylimit;
	}
	/**
	 * @return the memoryreserve
	 */
	public String getMemoryreserve() {
		return memoryreserve;
	}
	/**
	 * @param memoryreserve the memoryreserve to set
	 */
	public void setMemoryreserve(String memoryreserve) {
		this.memoryreserve = memoryreserve;
	}
	/**
	 * @return the memoryreserveexpand
	 */
	public String getMemoryreserveexpand() {
		return memoryreserveexpand;
	}
	/**
	 * @param memoryreserveexpand the memoryreserveexpand to set
	 */
	public void setMemoryreserveexpand(String memoryreserveexpand) {
		this.memoryreserveexpand = memoryreserveexpand;
	}
	/**
	 * @return the memoryshares
	 */
	public String getMemoryshares() {
		return memoryshares;
	}
	/**
	 * @param memoryshares the memoryshares to set
	 */
	public void setMemoryshares(String memoryshares) {
		this.memoryshares = memoryshares;
	}
	/**
	 * @return the memoryshareslevel
	 */
	public String getMemoryshareslevel() {
		return memoryshareslevel;
	}
	/**
	 * @param memoryshareslevel the memoryshareslevel to set
	 */
	public void setMemoryshareslevel(String memoryshareslevel) {
		this.memoryshareslevel = memoryshareslevel;
	}
	/**
	 * @return the miqgroupid
	 */
	public String getMiqgroupid() {
		return miqgroupid;
	}
	/**
	 * @param miqgroupid the miqgroupid to set
	 */
	public void setMiqgroupid(String miqgroupid) {
		this.miqgroupid = miqgroupid;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		// Overwrites the constructor's value; null and empty text are both accepted.
		this.name = name;
	}
	/**
	 * @return the orchestrationstackid
	 */
	public String getOrchestrationstackid() {
		return orchestrationstackid;
	}
	/**
	 * @param orchestrationstackid the orchestrationstackid to set
	 */
	public void setOrchestrationstackid(String orchestrationstackid) {
		this.orchestrationstackid = orchestrationstackid;
	}
	/**
	 * @return the powerstate
	 */
	public String getPowerstate() {
		return powerstate;
	}
	/**
	 * @param powerstate the powerstate to set
	 */
	public void setPowerstate(String powerstate) {
		this.powerstate = powerstate;
	}
	/**
	 * @return the previousstate
	 */
	public String getPreviousstate() {
		return previousstate;
	}
	/**
	 * @param previousstate the previousstate to set
	 */
	public void setPreviousstate(String previousstate) {
		this.previousstate = previousstate;
	}
	/**
	 * @return the publiclyavailable
	 */
	public String getPubliclyavailable() {
		return publiclyavailable;
	}
	/**
	 * @param publiclyavailable the publiclyavailable to set
	 */
	public void setPubliclyavailable(String publiclyavailable) {
		this.publiclyavailable = publiclyavailable;
	}
	/**
	 * @return the rawpowerstate
	 */
	public String getRawpowerstate() {
		return rawpowerstate;
	}
	/**
	 * @param rawpowerstate the rawpowerstate to set
	 */
	public void setRawpowerstate(String rawpowerstate) {
		this.rawpowerstate = rawpowerstate;
	}
	/**
	 * @return the registered
	 */
	public String getRegistered() {
		return registered;
	}
	/**
	 * @param registered the registered to set
	 */
	public void setRegistered(String registered) {
		this.registered = registered;
	}
	/**
	 * @return the resourcegroupid
	 */
	public String getResourcegroupid() {
		return resourcegroupid;
	}
	/**
	 * @param resourcegroupid the resourcegroupid to set
	 */
	public void setResourcegroupid(String resourcegroupid) {
		this.resourcegroupid = resourcegroupid;
	}
	/**
	 * @return the retired
	 */
	public String getRetired() {
		return retired;
	}
	/**
	 * @param retired the retired to set
	 */
	public void setRetired(String retired) {
		this.retired = retired;
	}
	
	/**
	 * @return the retirementlastwarn
	 */
	public String getRetirementlastwarn() {
		return retirementlastwarn;
	}
	/**
	 * @param retirementlastwarn the retirementlastwarn to set
	 */
	public void setRetirementlastwarn(String retirementlastwarn) {
		this.retirementlastwarn = retirementlastwarn;
	}
	/**
	 * @return the retirementrequester
	 */
	public String getRetirementrequester() {
		return retirementrequester;
	}
	/**
	 * @param retirementrequester the retirementrequester to set
	 */
	public void setRetirementrequester(String retirementrequester) {
		this.retirementrequester = retirementrequester;
	}
	/**
	 * @return the retirementstate
	 */
	public String getRetirementstate() {
		return retirementstate;
	}
	/**
	 * @param retirementstate the retirementstate to set
	 */
	public void setRetirementstate(String retirementstate) {
		this.retirementstate = retirementstate;
	}
	/**
	 * @return the retirementwarn
	 */
	public String getRetirementwarn() {
		return retirementwarn;
	}
	/**
	 * @param retirementwarn the retirementwarn to set
	 */
	public void setRetirementwarn(String retirementwarn) {
		this.retirementwarn = retirementwarn;
	}
	/**
	 * @return the retireson
	 */
	public String getRetireson() {
		return retireson;
	}
	/**
	 * @param retireson the retireson to set
	 */
	public void setRetireson(String retireson) {
		this.retireson = retireson;
	}
	/**
	 * @return the smart
	 */
	public String getSmart() {
		return smart;
	}
	/**
	 * @param smart the smart to set
	 */
	public void setSmart(String smart) {
		this.smart = smart;
	}
	/**
	 * @return the standbyaction
	 */
	public String getStandbyaction() {
		return standbyaction;
	}
	/**
	 * @param standbyaction the standbyaction to set
	 */
	public void setStandbyaction(String standbyaction) {
		this.standbyaction = standbyaction;
	}
	/**
	 * @return the statechangedon
	 */
	public String getStatechangedon() {
		return statechangedon;
	}
	/**
	 * @param statechangedon the statechangedon to set
	 */
	public void setStatechangedon(String statechangedon) {
		this.statechangedon = statechangedon;
	}
	/**
	 * @return the storageid
	 */
	public String getStorageid() {
		return storageid;
	}
	/**
	 * @param storageid the storageid to set
	 */
	public void setStorageid(String storageid) {
		this.storageid = storageid;
	}
	/**
	 * @return the storageprofileid
	 */
	public String getStorageprofileid() {
		return storageprofileid;
	}
	/**
	 * @param storageprofileid the storageprofileid to set
	 */
	public void setStorageprofileid(String storageprofileid) {
		this.storageprofileid = storageprofileid;
	}
	/**
	 * @return the template
	 */
	public String getTemplate() {
		return template;
	}
	/**
	 * @param template the template to set
	 */
	public void setTemplate(String template) {
		this.template = template;
	}
	/**
	 * @return the tenantid
	 */
	public String getTenantid() {
		return tenantid;
	}
	/**
	 * @param tenantid the tenantid to set
	 */
	public void setTenantid(String tenantid) {
		this.tenantid = tenantid;
	}
	/**
	 * @return the toolsstatus
	 */
	public String getToolsstatus() {
		return toolsstatus;
	}
	/**
	 * @param toolsstatus the toolsstatus to set
	 */
	public void setToolsstatus(String toolsstatus) {
		this.toolsstatus = toolsstatus;
	}
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @return the uidems
	 */
	public String getUidems() {
		return uidems;
	}
	/**
	 * @param uidems the uidems to set
	 */
	public void setUidems(String uidems) {
		this.uidems = uidems;
	}
	/**
	 * @return the updatedon
	 */
	public String getUpdatedon() {
		return updatedon;
	}
	/**
	 * @param updatedon the updatedon to set
	 */
	public void setUpdatedon(String updatedon) {
		this.updatedon = updatedon;
	}
	/**
	 * @return the vendor
	 */
	public String getVendor() {
		return vendor;
	}
	/**
	 * @param vendor the vendor to set
	 */
	public void setVendor(String vendor) {
		this.vendor = vendor;
	}
	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}
	/**
	 * @param version the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}
	/**
	 * @return the vncport
	 */
	public String getVncport() {
		return vncport;
	}
	/**
	 * @param vncport the vncport to set
	 */
	public void setVncport(String vncport) {
		this.vncport = vncport;
	}
	
	

}
