/*
 * Holds one record of metric rollup values as a flat, mutable bean in which every field is a
 * String. No constructor is declared, so the implicit no-argument constructor leaves all fields
 * null until a setter fills them in, or until code in the same package assigns a field directly.
 * Each getter returns exactly the reference its setter last stored, and each setter only assigns.
 * The class does no parsing, validation, unit conversion or cross-field calculation, so any
 * numeric or date meaning of the text is left to the code that reads it.
 */
package com.taldavel.iap.common.servicemodel.domain;

/**
 * equals, hashCode and toString are not overridden. Two instances holding identical text in every
 * field therefore compare unequal with equals, hash by identity, and print only the class name and
 * an identity hash.
 */
public class MetricRollups {
		/**
		 * Fields carry no access modifier, so they are package-private: any class in this package
		 * can read or assign them directly and bypass the setters, while outside the package the
		 * getters and setters are the only way in.
		 */
		String associds;
		String captureinterval;
		String captureintervalname;
		/**
		 * Values that look numeric are still kept as text, so callers must convert them. For
		 * example, Double.parseDouble("12.5") yields 12.5, but a null field makes that call throw
		 * NullPointerException, and "" or "n/a" make it throw NumberFormatException.
		 */
		String cpureadydeltasummation;
		String cpusystemdeltasummation;
		String cpuusagerateaverage;
		String cpuusagemhzrateaverage;
		String cpuuseddeltasummation;
		String cpuwaitdeltasummation;
		/**
		 * Kept as text with no format enforced. String.compareTo orders character by character, so
		 * "9" sorts after "10", and ordering records by this field generally needs parsing into a
		 * date or number first.
		 */
		String createdon;
		String derivedcpuavailable;
		String derivedcpureserved;
		/**
		 * The host count fields are independent: setting derivedhostcounton to "3" and
		 * derivedhostcountoff to "2" does not make derivedhostcounttotal "5". The total stays
		 * whatever was set, or null.
		 */
		String derivedhostcountoff;
		String derivedhostcounton;
		String derivedhostcounttotal;
		String derivedhostsockets;
		String derivedmemoryavailable;
		String derivedmemoryreserved;
		String derivedmemoryused;
		/**
		 * The storage fields come in groups named managed, registered, unmanaged and unregistered.
		 * Each is a separate field with its own setter, and nothing here sums them or checks them
		 * against derivedstoragetotal or derivedstoragefree.
		 */
		String derivedstoragediskmanaged;
		String derivedstoragediskregistered;
		String derivedstoragediskunmanaged;
		String derivedstoragediskunregistered;
		String derivedstoragefree;
		String derivedstoragememmanaged;
		String derivedstoragememregistered;
		String derivedstoragememunmanaged;
		String derivedstoragememunregistered;
		String derivedstoragesnapshotmanaged;
		String derivedstoragesnapshotregistered;
		String derivedstoragesnapshotunmanaged;
		String derivedstoragesnapshotunregistered;
		String derivedstoragetotal;
		String derivedstorageusedmanaged;
		String derivedstorageusedregistered;
		String derivedstorageusedunmanaged;
		String derivedstorageusedunregistered;
		String derivedstoragevmcountmanaged;
		String derivedstoragevmcountregistered;
		String derivedstoragevmcountunmanaged;
		String derivedstoragevmcountunregistered;
		/**
		 * derivedvmallocateddiskstorage and derivedvmuseddiskstorage are never compared in this
		 * class, so a used value larger than the allocated one is stored without complaint.
		 */
		String derivedvmallocateddiskstorage;
		String derivedvmcountoff;
		String derivedvmcounton;
		String derivedvmcounttotal;
		String derivedvmnumvcpus;
		String derivedvmuseddiskstorage;
		/**
		 * The disk latency and usage fields are four separate strings. None is checked against the
		 * others or against any range, so empty or negative text passes through unchanged.
		 */
		String diskdevicelatencyabsoluteaverage;
		String diskkernellatencyabsoluteaverage;
		String diskqueuelatencyabsoluteaverage;
		String diskusagerateaverage;
		/**
		 * id is a plain String declared in this class; nothing enforces that it is present, unique
		 * or numeric.
		 */
		String id;
		/**
		 * No lower bound or numeric check applies, so "0", a negative number or non-numeric text
		 * is stored and returned as given.
		 */
		String intervalsinrollup;
		/**
		 * The mem fields are stored and returned one by one. memswaptargetabsoluteaverage is not
		 * compared with memswappedabsoluteaverage, nor memvmmemctltargetabsoluteaverage with
		 * memvmmemctlabsoluteaverage.
		 */
		String memswapinabsoluteaverage;
		String memswapoutabsoluteaverage;
		String memswappedabsoluteaverage;
		String memswaptargetabsoluteaverage;
		String memusageabsoluteaverage;
		String memvmmemctlabsoluteaverage;
		String memvmmemctltargetabsoluteaverage;
		/**
		 * Any text is accepted and no enumeration limits the values. Comparison with String.equals
		 * is case-sensitive, so "MIN" and "min" count as different values.
		 */
		String minmax;
		String netusagerateaverage;
		/**
		 * The parent identifiers are only text; the class holds no references to other objects and
		 * never resolves or checks these ids.
		 */
		String parentemsclusterid;
		String parentemsid;
		String parenthostid;
		String parentstorageid;
		/**
		 * resourceid, resourcename and resourcetype are set independently, so nothing keeps them
		 * consistent with one another.
		 */
		String resourceid;
		String resourcename;
		String resourcetype;
		/**
		 * The three stat rate fields accept any text; a rate given as "0.25" stays the string
		 * "0.25" until a caller parses it.
		 */
		String statcontainergroupcreaterate;
		String statcontainergroupdeleterate;
		String statcontainerimageregistrationrate;
		String sysuptimeabsolutelatest;
		/**
		 * A single String, not a collection: if it holds several names, splitting them on whatever
		 * separator the producer used is up to the caller.
		 */
		String tagnames;
		String timeprofileid;
		/**
		 * Same rules as createdon: free text with no format check, so malformed date text is
		 * stored silently and fails only when some caller parses it.
		 */
		String timestamp;
	
		
		


		/**
		 * Returns the stored reference directly; because String is immutable, callers cannot alter
		 * the field through it. Returns null until setAssocids runs. The get/set naming lets
		 * JavaBeans introspection expose this pair as the property associds.
		 */
		public String getAssocids() {
			return associds;
		}






		/**
		 * Overwrites the field unconditionally. Null and empty text are accepted, and a later call
		 * simply replaces the earlier value without notifying anyone.
		 */
		public void setAssocids(String associds) {
			this.associds = associds;
		}






		public String getCaptureinterval() {
			return captureinterval;
		}






		public void setCaptureinterval(String captureinterval) {
			this.captureinterval = captureinterval;
		}






		public String getCaptureintervalname() {
			return captureintervalname;
		}






		public void setCaptureintervalname(String captureintervalname) {
			this.captureintervalname = captureintervalname;
		}






		/**
		 * Returns the raw text; any reading of it as a number, and any choice of units, happens in
		 * the caller.
		 */
		public String getCpureadydeltasummation() {
			return cpureadydeltasummation;
		}






		public void setCpureadydeltasummation(String cpureadydeltasummation) {
			this.cpureadydeltasummation = cpureadydeltasummation;
		}






		public String getCpusystemdeltasummation() {
			return cpusystemdeltasummation;
		}






		public void setCpusystemdeltasummation(String cpusystemdeltasummation) {
			this.cpusystemdeltasummation = cpusystemdeltasummation;
		}






		public String getCpuusagerateaverage() {
			return cpuusagerateaverage;
		}






		public void setCpuusagerateaverage(String cpuusagerateaverage) {
			this.cpuusagerateaverage = cpuusagerateaverage;
		}






		public String getCpuusagemhzrateaverage() {
			return cpuusagemhzrateaverage;
		}






		public void setCpuusagemhzrateaverage(String cpuusagemhzrateaverage) {
			this.cpuusagemhzrateaverage = cpuusagemhzrateaverage;
		}






		public String getCpuuseddeltasummation() {
			return cpuuseddeltasummation;
		}






		public void setCpuuseddeltasummation(String cpuuseddeltasummation) {
			this.cpuuseddeltasummation = cpuuseddeltasummation;
		}






		public String getCpuwaitdeltasummation() {
			return cpuwaitdeltasummation;
		}






		public void setCpuwaitdeltasummation(String cpuwaitdeltasummation) {
			this.cpuwaitdeltasummation = cpuwaitdeltasummation;
		}






		public String getCreatedon() {
			return createdon;
		}






		public void setCreatedon(String createdon) {
			this.createdon = createdon;
		}






		public String getDerivedcpuavailable() {
			return derivedcpuavailable;
		}






		public void setDerivedcpuavailable(String derivedcpuavailable) {
			this.derivedcpuavailable = derivedcpuavailable;
		}






		public String getDerivedcpureserved() {
			return derivedcpureserved;
		}






		public void setDerivedcpureserved(String derivedcpureserved) {
			this.derivedcpureserved = derivedcpureserved;
		}






		public String getDerivedhostcountoff() {
			return derivedhostcountoff;
		}






		public void setDerivedhostcountoff(String derivedhostcountoff) {
			this.derivedhostcountoff = derivedhostcountoff;
		}






		public String getDerivedhostcounton() {
			return derivedhostcounton;
		}






		public void setDerivedhostcounton(String derivedhostcounton) {
			this.derivedhostcounton = derivedhostcounton;
		}






		/**
		 * Returns only what setDerivedhostcounttotal stored, never a value computed from the on
		 * and off counts.
		 */
		public String getDerivedhostcounttotal() {
			return derivedhostcounttotal;
		}






		/**
		 * Changing the total does not touch derivedhostcounton or derivedhostcountoff, so after
		 * this call the three may disagree.
		 */
		public void setDerivedhostcounttotal(String derivedhostcounttotal) {
			this.derivedhostcounttotal = derivedhostcounttotal;
		}






		public String getDerivedhostsockets() {
			return derivedhostsockets;
		}






		public void setDerivedhostsockets(String derivedhostsockets) {
			this.derivedhostsockets = derivedhostsockets;
		}






		public String getDerivedmemoryavailable() {
			return derivedmemoryavailable;
		}






		public void setDerivedmemoryavailable(String derivedmemoryavailable) {
			this.derivedmemoryavailable = derivedmemoryavailable;
		}






		public String getDerivedmemoryreserved() {
			return derivedmemoryreserved;
		}






		public void setDerivedmemoryreserved(String derivedmemoryreserved) {
			this.derivedmemoryreserved = derivedmemoryreserved;
		}






		public String getDerivedmemoryused() {
			return derivedmemoryused;
		}






		public void setDerivedmemoryused(String derivedmemoryused) {
			this.derivedmemoryused = derivedmemoryused;
		}






		public String getDerivedstoragediskmanaged() {
			return derivedstoragediskmanaged;
		}






		public void setDerivedstoragediskmanaged(String derivedstoragediskmanaged) {
			this.derivedstoragediskmanaged = derivedstoragediskmanaged;
		}






		public String getDerivedstoragediskregistered() {
			return derivedstoragediskregistered;
		}






		public void setDerivedstoragediskregistered(String derivedstoragediskregistered) {
			this.derivedstoragediskregistered = derivedstoragediskregistered;
		}






		public String getDerivedstoragediskunmanaged() {
			return derivedstoragediskunmanaged;
		}






		public void setDerivedstoragediskunmanaged(String derivedstoragediskunmanaged) {
			this.derivedstoragediskunmanaged = derivedstoragediskunmanaged;
		}






		public String getDerivedstoragediskunregistered() {
			return derivedstoragediskunregistered;
		}






		public void setDerivedstoragediskunregistered(String derivedstoragediskunregistered) {
			this.derivedstoragediskunregistered = derivedstoragediskunregistered;
		}






		public String getDerivedstoragefree() {
			return derivedstoragefree;
		}






		public void setDerivedstoragefree(String derivedstoragefree) {
			this.derivedstoragefree = derivedstoragefree;
		}






		public String getDerivedstoragememmanaged() {
			return derivedstoragememmanaged;
		}






		public void setDerivedstoragememmanaged(String derivedstoragememmanaged) {
			this.derivedstoragememmanaged = derivedstoragememmanaged;
		}






		public String getDerivedstoragememregistered() {
			return derivedstoragememregistered;
		}






		public void setDerivedstoragememregistered(String derivedstoragememregistered) {
			this.derivedstoragememregistered = derivedstoragememregistered;
		}






		public String getDerivedstoragememunmanaged() {
			return derivedstoragememunmanaged;
		}






		public void setDerivedstoragememunmanaged(String derivedstoragememunmanaged) {
			this.derivedstoragememunmanaged = derivedstoragememunmanaged;
		}






		public String getDerivedstoragememunregistered() {
			return derivedstoragememunregistered;
		}






		public void setDerivedstoragememunregistered(String derivedstoragememunregistered) {
			this.derivedstoragememunregistered = derivedstoragememunregistered;
		}






		public String getDerivedstoragesnapshotmanaged() {
			return derivedstoragesnapshotmanaged;
		}






		public void setDerivedstoragesnapshotmanaged(String derivedstoragesnapshotmanaged) {
			this.derivedstoragesnapshotmanaged = derivedstoragesnapshotmanaged;
		}






		public String getDerivedstoragesnapshotregistered() {
			return derivedstoragesnapshotregistered;
		}






		public void setDerivedstoragesnapshotregistered(String derivedstoragesnapshotregistered) {
			this.derivedstoragesnapshotregistered = derivedstoragesnapshotregistered;
		}






		public String getDerivedstoragesnapshotunmanaged() {
			return derivedstoragesnapshotunmanaged;
		}






		public void setDerivedstoragesnapshotunmanaged(String derivedstoragesnapshotunmanaged) {
			this.derivedstoragesnapshotunmanaged = derivedstoragesnapshotunmanaged;
		}






		public String getDerivedstoragesnapshotunregistered() {
			return derivedstoragesnapshotunregistered;
		}






		public void setDerivedstoragesnapshotunregistered(String derivedstoragesnapshotunregistered) {
			this.derivedstoragesnapshotunregistered = derivedstoragesnapshotunregistered;
		}






		/**
		 * Returns the stored total as given. It is not derived from derivedstoragefree or the
		 * used-storage fields, so total minus free need not equal any used value.
		 */
		public String getDerivedstoragetotal() {
			return derivedstoragetotal;
		}






		public void setDerivedstoragetotal(String derivedstoragetotal) {
			this.derivedstoragetotal = derivedstoragetotal;
		}






		public String getDerivedstorageusedmanaged() {
			return derivedstorageusedmanaged;
		}






		public void setDerivedstorageusedmanaged(String derivedstorageusedmanaged) {
			this.derivedstorageusedmanaged = derivedstorageusedmanaged;
		}






		public String getDerivedstorageusedregistered() {
			return derivedstorageusedregistered;
		}






		public void setDerivedstorageusedregistered(String derivedstorageusedregistered) {
			this.derivedstorageusedregistered = derivedstorageusedregistered;
		}






		public String getDerivedstorageusedunmanaged() {
			return derivedstorageusedunmanaged;
		}






		public void setDerivedstorageusedunmanaged(String derivedstorageusedunmanaged) {
			this.derivedstorageusedunmanaged = derivedstorageusedunmanaged;
		}






		public String getDerivedstorageusedunregistered() {
			return derivedstorageusedunregistered;
		}






		public void setDerivedstorageusedunregistered(String derivedstorageusedunregistered) {
			this.derivedstorageusedunregistered = derivedstorageusedunregistered;
		}






		public String getDerivedstoragevmcountmanaged() {
			return derivedstoragevmcountmanaged;
		}






		public void setDerivedstoragevmcountmanaged(String derivedstoragevmcountmanaged) {
			this.derivedstoragevmcountmanaged = derivedstoragevmcountmanaged;
		}






		public String getDerivedstoragevmcountregistered() {
			return derivedstoragevmcountregistered;
		}






		public void setDerivedstoragevmcountregistered(String derivedstoragevmcountregistered) {
			this.derivedstoragevmcountregistered = derivedstoragevmcountregistered;
		}






		public String getDerivedstoragevmcountunmanaged() {
			return derivedstoragevmcountunmanaged;
		}






		public void setDerivedstoragevmcountunmanaged(String derivedstoragevmcountunmanaged) {
			this.derivedstoragevmcountunmanaged = derivedstoragevmcountunmanaged;
		}






		public String getDerivedstoragevmcountunregistered() {
			return derivedstoragevmcountunregistered;
		}






		public void setDerivedstoragevmcountunregistered(String derivedstoragevmcountunregistered) {
			this.derivedstoragevmcountunregistered = derivedstoragevmcountunregistered;
		}






		public String getDerivedvmallocateddiskstorage() {
			return derivedvmallocateddiskstorage;
		}






		public void setDerivedvmallocateddiskstorage(String derivedvmallocateddiskstorage) {
			this.derivedvmallocateddiskstorage = derivedvmallocateddiskstorage;
		}






		public String getDerivedvmcountoff() {
			return derivedvmcountoff;
		}






		public void setDerivedvmcountoff(String derivedvmcountoff) {
			this.derivedvmcountoff = derivedvmcountoff;
		}






		public String getDerivedvmcounton() {
			return derivedvmcounton;
		}






		public void setDerivedvmcounton(String derivedvmcounton) {
			this.derivedvmcounton = derivedvmcounton;
		}






		/**
		 * Like the host total, this is not computed: with derivedvmcounton "4" and
		 * derivedvmcountoff "1", it still returns null until setDerivedvmcounttotal is called.
		 */
		public String getDerivedvmcounttotal() {
			return derivedvmcounttotal;
		}






		public void setDerivedvmcounttotal(String derivedvmcounttotal) {
			this.derivedvmcounttotal = derivedvmcounttotal;
		}






		public String getDerivedvmnumvcpus() {
			return derivedvmnumvcpus;
		}






		public void setDerivedvmnumvcpus(String derivedvmnumvcpus) {
			this.derivedvmnumvcpus = derivedvmnumvcpus;
		}






		public String getDerivedvmuseddiskstorage() {
			return derivedvmuseddiskstorage;
		}






		public void setDerivedvmuseddiskstorage(String derivedvmuseddiskstorage) {
			this.derivedvmuseddiskstorage = derivedvmuseddiskstorage;
		}






		public String getDiskdevicelatencyabsoluteaverage() {
			return diskdevicelatencyabsoluteaverage;
		}






		public void setDiskdevicelatencyabsoluteaverage(String diskdevicelatencyabsoluteaverage) {
			this.diskdevicelatencyabsoluteaverage = diskdevicelatencyabsoluteaverage;
		}






		public String getDiskkernellatencyabsoluteaverage() {
			return diskkernellatencyabsoluteaverage;
		}






		public void setDiskkernellatencyabsoluteaverage(String diskkernellatencyabsoluteaverage) {
			this.diskkernellatencyabsoluteaverage = diskkernellatencyabsoluteaverage;
		}






		public String getDiskqueuelatencyabsoluteaverage() {
			return diskqueuelatencyabsoluteaverage;
		}






		public void setDiskqueuelatencyabsoluteaverage(String diskqueuelatencyabsoluteaverage) {
			this.diskqueuelatencyabsoluteaverage = diskqueuelatencyabsoluteaverage;
		}






		public String getDiskusagerateaverage() {
			return diskusagerateaverage;
		}






		public void setDiskusagerateaverage(String diskusagerateaverage) {
			this.diskusagerateaverage = diskusagerateaverage;
		}






		public String getId() {
			return id;
		}






		/**
		 * hashCode is not overridden, so changing id on an instance already stored in a HashSet or
		 * used as a HashMap key does not change where it is found; lookups go by object identity.
		 */
		public void setId(String id) {
			this.id = id;
		}






		/**
		 * Returns the count as text. A caller that divides by the parsed value must handle "0"
		 * itself, because this class never rejects it.
		 */
		public String getIntervalsinrollup() {
			return intervalsinrollup;
		}






		public void setIntervalsinrollup(String intervalsinrollup) {
			this.intervalsinrollup = intervalsinrollup;
		}






		public String getMemswapinabsoluteaverage() {
			return memswapinabsoluteaverage;
		}






		public void setMemswapinabsoluteaverage(String memswapinabsoluteaverage) {
			this.memswapinabsoluteaverage = memswapinabsoluteaverage;
		}






		public String getMemswapoutabsoluteaverage() {
			return memswapoutabsoluteaverage;
		}






		public void setMemswapoutabsoluteaverage(String memswapoutabsoluteaverage) {
			this.memswapoutabsoluteaverage = memswapoutabsoluteaverage;
		}






		public String getMemswappedabsoluteaverage() {
			return memswappedabsoluteaverage;
		}






		public void setMemswappedabsoluteaverage(String memswappedabsoluteaverage) {
			this.memswappedabsoluteaverage = memswappedabsoluteaverage;
		}






		public String getMemswaptargetabsoluteaverage() {
			return memswaptargetabsoluteaverage;
		}






		public void setMemswaptargetabsoluteaverage(String memswaptargetabsoluteaverage) {
			this.memswaptargetabsoluteaverage = memswaptargetabsoluteaverage;
		}






		public String getMemusageabsoluteaverage() {
			return memusageabsoluteaverage;
		}






		public void setMemusageabsoluteaverage(String memusageabsoluteaverage) {
			this.memusageabsoluteaverage = memusageabsoluteaverage;
		}






		public String getMemvmmemctlabsoluteaverage() {
			return memvmmemctlabsoluteaverage;
		}






		public void setMemvmmemctlabsoluteaverage(String memvmmemctlabsoluteaverage) {
			this.memvmmemctlabsoluteaverage = memvmmemctlabsoluteaverage;
		}






		public String getMemvmmemctltargetabsoluteaverage() {
			return memvmmemctltargetabsoluteaverage;
		}






		public void setMemvmmemctltargetabsoluteaverage(String memvmmemctltargetabsoluteaverage) {
			this.memvmmemctltargetabsoluteaverage = memvmmemctltargetabsoluteaverage;
		}






		/**
		 * Returns exactly the stored text, with no trimming or case normalisation.
		 */
		public String getMinmax() {
			return minmax;
		}






		public void setMinmax(String minmax) {
			this.minmax = minmax;
		}






		public String getNetusagerateaverage() {
			return netusagerateaverage;
		}






		public void setNetusagerateaverage(String netusagerateaverage) {
			this.netusagerateaverage = netusagerateaverage;
		}






		public String getParentemsclusterid() {
			return parentemsclusterid;
		}






		public void setParentemsclusterid(String parentemsclusterid) {
			this.parentemsclusterid = parentemsclusterid;
		}






		public String getParentemsid() {
			return parentemsid;
		}






		public void setParentemsid(String parentemsid) {
			this.parentemsid = parentemsid;
		}






		public String getParenthostid() {
			return parenthostid;
		}






		public void setParenthostid(String parenthostid) {
			this.parenthostid = parenthostid;
		}






		public String getParentstorageid() {
			return parentstorageid;
		}






		public void setParentstorageid(String parentstorageid) {
			this.parentstorageid = parentstorageid;
		}






		public String getResourceid() {
			return resourceid;
		}






		/**
		 * No check ties the id to the name or type set elsewhere; the most recent call to each
		 * setter wins.
		 */
		public void setResourceid(String resourceid) {
			this.resourceid = resourceid;
		}






		public String getResourcename() {
			return resourcename;
		}






		public void setResourcename(String resourcename) {
			this.resourcename = resourcename;
		}






		public String getResourcetype() {
			return resourcetype;
		}






		public void setResourcetype(String resourcetype) {
			this.resourcetype = resourcetype;
		}






		public String getStatcontainergroupcreaterate() {
			return statcontainergroupcreaterate;
		}






		public void setStatcontainergroupcreaterate(String statcontainergroupcreaterate) {
			this.statcontainergroupcreaterate = statcontainergroupcreaterate;
		}






		public String getStatcontainergroupdeleterate() {
			return statcontainergroupdeleterate;
		}






		public void setStatcontainergroupdeleterate(String statcontainergroupdeleterate) {
			this.statcontainergroupdeleterate = statcontainergroupdeleterate;
		}






		public String getStatcontainerimageregistrationrate() {
			return statcontainerimageregistrationrate;
		}






		public void setStatcontainerimageregistrationrate(String statcontainerimageregistrationrate) {
			this.statcontainerimageregistrationrate = statcontainerimageregistrationrate;
		}






		/**
		 * Uptime is text like every other metric here. For example, Long.parseLong("3600") gives
		 * 3600, but a decimal such as "3600.5" throws NumberFormatException, so callers must pick
		 * the parse that matches the data.
		 */
		public String getSysuptimeabsolutelatest() {
			return sysuptimeabsolutelatest;
		}






		public void setSysuptimeabsolutelatest(String sysuptimeabsolutelatest) {
			this.sysuptimeabsolutelatest = sysuptimeabsolutelatest;
		}






		/**
		 * Returns the whole stored string unchanged. The result can be null, so calling split or
		 * isEmpty on it without a null check throws NullPointerException.
		 */
		public String getTagnames() {
			return tagnames;
		}






		public void setTagnames(String tagnames) {
			this.tagnames = tagnames;
		}






		public String getTimeprofileid() {
			return timeprofileid;
		}






		public void setTimeprofileid(String timeprofileid) {
			this.timeprofileid = timeprofileid;
		}






		/**
		 * May return null, because nothing requires a timestamp to be set before the object is
		 * used.
		 */
		public String getTimestamp() {
			return timestamp;
		}






		/**
		 * Setting timestamp leaves createdon unchanged; the two are independent fields with no
		 * ordering rule between them.
		 */
		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}

	
}
