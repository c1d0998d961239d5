/*
 * Wraps a JDBI DAO for business services and their links to visa servers behind one lazily created
 * shared instance reached through getInstance. Each data method makes one dao call, or up to two
 * in checkUniqueBusinessService, and logs through IAPLogger, SLF4J or CustomLogger. When the dao
 * throws, the method logs it and returns a fallback: null for an entity, an empty list, 0 for a
 * delete count or false for a check. Callers therefore get no exception from a failed query and
 * must treat these fallbacks as possible failures. save picks update or insert from the entity's
 * id.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.CustomLogger;
import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.ExtendedBusinessServiceDao;
import com.taldavel.iap.common.db.domain.BusinessService;
import com.taldavel.iap.common.db.domain.BusinessVisaService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: Accessor for BusinessService
 */
public class BusinessServiceAccessor {
	/**
	 * JDBI onDemand proxy: each dao method call obtains and releases its own handle, so no method
	 * here opens or closes a connection.
	 */
	private ExtendedBusinessServiceDao dao = JdbiHelper.getInstance().getDBI().onDemand(ExtendedBusinessServiceDao.class);
	private static final Logger LOGGER = LoggerFactory.getLogger(BusinessServiceAccessor.class);
	
	/**
	 * Returns the single instance that Holder creates the first time it is loaded, which happens
	 * on the first call here; class initialization builds it once.
	 */
	public static final BusinessServiceAccessor getInstance() {
		return Holder.getAccessorInstance();
	}
	
	//Get Businessservice  by ID
    public BusinessService get(Long id) {
		BusinessService businessService;
		try {
			businessService = dao.get(id);
			IAPLogger.debug(BusinessServiceAccessor.class,
					2979, id);
			return businessService;
		} catch (Exception e) {
			IAPLogger.error(BusinessServiceAccessor.class,
					2980,id,e.getMessage(), e);
		}
		// Reached only when the dao call threw, so callers must allow for null as a failure
		// result.
		return null;
	}
    
    //get Businessservice  by visa_id
    public List<BusinessService> getBusinessServiceForVisaId(Long id) {
    	LOGGER.trace("inside BusinessService get method");
    	try {
    		return dao.getBusinessServiceForVisaId(id);
    	} catch (Exception e) {
    		LOGGER.error("Exception occurred inside getBusinessServiceForVisaId due to " + e.getMessage(), e);
    	}
    	// A new mutable list is returned here, unlike the Collections.emptyList fallbacks below,
    	// which throw UnsupportedOperationException if a caller adds to them.
    	return new ArrayList<BusinessService>();
	} 
    
    //delete businessservice By ID
  	public int deleteBusinessServiceById(Long id) {
  		// Starts at 0 so a thrown exception is reported to the caller as 0 rows deleted.
  		int deleteCount = 0;
  		try {
  			deleteCount = dao.deleteBusinessServiceById(id);
  			// The sign of the count only chooses which debug code is logged; the count is returned
  			// unchanged.
  			if (deleteCount >= 0) {
  				IAPLogger.debug(BusinessServiceAccessor.class,
  						3010, id);
  			} else {
  				IAPLogger.debug(BusinessServiceAccessor.class,
  						3011, id);
  			}

  		} catch (Exception e) {
  			IAPLogger.error(BusinessServiceAccessor.class,
  					3012, id, e.getMessage(), e);
  		}
  		return deleteCount;
  	}
    
	public List<BusinessService> getByStatus(boolean isActive, Integer customer) {
		// This initial empty list is what the caller gets if the dao throws.
		List<BusinessService> businessServiceList = new ArrayList<BusinessService>();
		try {
			businessServiceList = dao.getByStatus(isActive, customer);
			// isActive selects between two log codes on both the success and the error path; the
			// query itself receives the flag unchanged.
			if (isActive) {
				IAPLogger.debug(BusinessServiceAccessor.class,
						4578, customer, businessServiceList.size());
			} else {
				IAPLogger.debug(BusinessServiceAccessor.class,
						4580, customer, businessServiceList.size());
			}
		} catch (Exception e) {
			if (isActive) {
				IAPLogger.error(BusinessServiceAccessor.class,
						4582, customer, e.getMessage(), e);
			} else {
				IAPLogger.error(BusinessServiceAccessor.class,
						4583, customer, e.getMessage(), e);
			}
		}
		return businessServiceList;
	}

	/**
	 * Same flow as the Integer overload, with customer passed as a String; the overload is picked
	 * at compile time from the argument's static type, so a bare null literal matches both and
	 * does not compile.
	 */
	public List<BusinessService> getByStatus(boolean isActive,String customer) {
		List<BusinessService> businessServiceList = new ArrayList<BusinessService>();
		try {
			businessServiceList = dao.getByStatus(isActive, customer);
			if (isActive) {
				IAPLogger.debug(BusinessServiceAccessor.class,
						4584, customer, businessServiceList.size());
			} else {
				IAPLogger.debug(BusinessServiceAccessor.class,
						4586, customer, businessServiceList.size());
			}
		} catch (Exception e) {
			if (isActive) {
				IAPLogger.error(BusinessServiceAccessor.class,
						4588, customer, e.getMessage(), e);
			} else {
				IAPLogger.error(BusinessServiceAccessor.class,
						4589, customer, e.getMessage(), e);
			}
		}
		return businessServiceList;
	}

    //Save businessService
    public BusinessService save(BusinessService businessService) {
		try {
			// An id above zero means an existing row: id 7 calls update, which is given no
			// creation fields, while a null, 0 or negative id calls insert, which still receives
			// that id along with the creation and modification fields.
			if (businessService.getId()!= null && businessService.getId() > 0) {
				BusinessService businessService1 = dao.update(businessService.getId(),
						businessService.getName(), businessService.getDescription(),businessService.getVisaId(),businessService.getCustomerId(),businessService.getGroupId(),
						businessService.getLastModified(), businessService.getLastModifiedBy(), businessService.getIsActive());
				// The audit entry carries visa server, customer and group from the entity's
				// getters, while the dao was given visaId and customerId.
				IAPLogger.info(BusinessServiceAccessor.class, 8024,
						"Automation", "BS_Edit", "N/A",
						businessService.getName(), businessService.getVisaServer(),businessService.getCustomer(),businessService.getGroupId());
				// Returns the entity produced by the dao, not the argument passed in.
				return businessService1;
			} else {
				BusinessService businessService1 = dao.insert(businessService.getId(),
						businessService.getName(), businessService.getDescription(),businessService.getVisaId(),businessService.getCustomerId(),businessService.getGroupId(),
						businessService.getCreatedOn(), businessService.getCreatedBy(), businessService.getLastModified(), 
						businessService.getLastModifiedBy(), businessService.getIsActive());
				IAPLogger.info(BusinessServiceAccessor.class, 8019,
						"Automation", "BS_Create", "N/A",
						businessService.getName(), businessService.getVisaServer(),businessService.getCustomer(),businessService.getGroupId());
				return businessService1;
			}
		} catch (Exception e) {
			// The id test is repeated so the error code matches the edit or create path that
			// failed.
			if (businessService.getId()!= null && businessService.getId() > 0) {
				IAPLogger.error(BusinessServiceAccessor.class,8025, "Automation", "BS_Edit", "N/A", businessService.getName(), businessService.getVisaServer(), businessService.getCustomer(), businessService.getGroupId(), e.getMessage(), e);
			} else {
				IAPLogger.error(BusinessServiceAccessor.class,8020, "Automation", "BS_Create", "N/A", businessService.getName(), businessService.getVisaServer(), businessService.getCustomer(),businessService.getGroupId(),e.getMessage(), e);
			}
		}
		return null;
	}

    //update businerss service status
    public BusinessService updateBSStatus(long id, boolean isActive,
			Timestamp lastModified, String lastModifiedBy) {
		try {
			// The result comes straight from the dao; isActive only selects the log codes, on
			// success and failure alike.
			BusinessService businessService = dao.updateBSStatus(id, isActive,
					lastModified, lastModifiedBy);
			if (isActive) {
				IAPLogger.debug(BusinessServiceAccessor.class,
						3000, id);
			} else {
				IAPLogger.debug(BusinessServiceAccessor.class,
						3001, id);
			}
			return businessService;
		} catch (Exception e) {
			if (isActive) {
				IAPLogger.error(BusinessServiceAccessor.class,
						3002, id, e.getMessage(), e);
			} else {
				IAPLogger.error(BusinessServiceAccessor.class,
						3003, id, e.getMessage(), e);
			}
		}
		// Reached only after an exception, so null here signals a failed status update.
		return null;
	}
    
	//get All businessService 
	public List<BusinessService> getAll() {
		LOGGER.trace("inside BusinessServiceAccessor -getAll method");
		try {
			return dao.getAll();
		} catch (Exception e) {
			LOGGER.error("Exception occurred inside getAll method BS-Accessor class due to {}",e.getMessage(),e);
		}
		// Immutable empty list on failure; callers must not add to it.
		return Collections.emptyList();
    }
	
	//get Unique businessService 
	public List<BusinessService> getUniqueBusinessServiceName() {
		LOGGER.trace("inside BusinessServiceAccessor -getUniqueBusinessServiceName method");
		try {
			return dao.getUniqueBusinessServiceName();
		} catch (Exception e) {
			LOGGER.error("Exception occurred inside getAll method BS-Accessor class due to {}",e.getMessage(),e);
		}
		return Collections.emptyList();
	}
	
	// get businessService on name basis 
	public BusinessService getBSOnNameBasis(String name) {
		BusinessService businessService;
		try {
			businessService = dao.getBSOnNameBasis(name);
			if (businessService != null) {
				IAPLogger.debug(BusinessServiceAccessor.class,
						2967, name);
			} else {
				IAPLogger.debug(BusinessServiceAccessor.class,
						2968, name);

			}
			return businessService;
		} catch (Exception e) {
			IAPLogger.error(BusinessServiceAccessor.class,
					2969, name, e.getMessage(), e);
		}
		return null;
	} 

	//check whether the business service can be created or updated for the given name and group
	public boolean checkUniqueBusinessService(Long id, String name,Integer groupId) {
		
		String message = null;
		message = "inside BusinessServiceAccessor - checkUniqueBusinessService method :  id : " + id + ", Name :" + name + ",group_id :" + groupId;
		// The entry is logged before the try, so it is written even when the checks below fail.
		CustomLogger.info("Automation",1226,"BS_Create","null",message);
		
		try {
			// The first query matches the name alone; a non-empty result moves the decision to the
			// name and group pair.
			List<BusinessService> businessServiceLst = dao.checkUniqueBAndV(name);
			LOGGER.trace("BusinessServiceLst size : {}",businessServiceLst.size());
			if (!businessServiceLst.isEmpty()) {
				LOGGER.trace("{} Business service is already exist in DB", name);
				// With a row for this name and group, an id equal to that row's id (say 5 and 5)
				// is an edit of itself and returns true, while a null id or another id such as 6
				// would duplicate the pair and returns false. With no such row, the name is
				// allowed in this group.
				BusinessService businessService = dao.checkUniqueBVG(name, groupId);
				if (businessService == null) {
					return true;
				}else if(id == null || !id.equals(businessService.getId())){
					LOGGER.trace("Combination of Business and group id already exist. insertion is not possible");
					return false;
				}else{
					LOGGER.trace("Combination of Business and group id already exist. updating data..!!");
					return true;
				}
			} else {
				// When no row matched the name, a second query by the same name still vetoes the
				// save if it returns any row.
				List<BusinessService> businessServiceLstOr = dao.checkUniqueBOrV(name);
				if (!businessServiceLstOr.isEmpty()) {
					LOGGER.trace("Either Business Service or Visa Server alreday exist. insertion not possible");
					return false;
				} else {
					LOGGER.trace("Either Business Service or Visa Server not exist, insertion is possible");
					return true;
				}
			}
		} catch (Exception ex) {
			LOGGER.error("Exception occurred inside checkUniqueBusinessService method BS-Accessor class due to {}",ex.getMessage(),ex);
		}
		// An exception in either query gives false, so a database failure blocks the create or
		// edit rather than allowing it.
		return false;
	}


    //returns true when no business service with the given name exists
	public boolean checkUniqueBAndV(String name) {
		LOGGER.trace("checkUniqueBOrV Started  Business Service : {}", name);
		List<BusinessService> businessServiceLst = new ArrayList<BusinessService>();
		try {
			businessServiceLst = dao.checkUniqueBAndV(name);
		} catch (Exception ex) {
			LOGGER.error("Exception occurred inside checkUniqueBAndV method BS-Accessor class due to  : {}", ex.getMessage(), ex);
			// A failed query returns false, the same answer as a name that is already taken.
			return false;
		}
		return businessServiceLst.isEmpty();
	}
	
    //return all businerss service
	public List<BusinessService> getAllBusinessService(String bsname) {
		LOGGER.trace("inside BusinessServiceAccessor -getAllBusinessService method");
		try {
			return dao.getAllBusinessService(bsname);
		} catch (Exception e) {
			LOGGER.error("Exception occurred inside getAllBusinessService method BS-Accessor class due to {}",e.getMessage(), e);
		}
		return Collections.emptyList();
	}

    //Get businessService by customer ID
	public List<BusinessService> getBSByCustomerID(Integer id) {
		LOGGER.trace("inside BusinessServiceAccessor -getBSByCustomerID method");
		try {
			return dao.getBSByCustomerID(id);
		} catch (Exception e) {
			LOGGER.error("Exception occurred inside getBSByCustomerID method BS-Accessor class due to {}",e.getMessage(), e);
		}
		return Collections.emptyList();
	}

	//get businessService for Visa_id
    public BusinessService getUnqBusinessServiceForVisaId(Long id) {
    	try {
    		return dao.getUnqBusinessServiceForVisaId(id);
    	}catch (Exception e) {
			IAPLogger.error(BusinessServiceAccessor.class,2529, id, e.getMessage(), e);
		}
    	return null;
    }
    
    // get businessService on ID basis
    public BusinessService getBSOnIdBasis(Long id) {
    	LOGGER.trace("inside getBSOnIdBasis  method {}",id);
    	try {
    		return dao.getBSOnIdBasis(id);
    	} catch (Exception e) {
    		LOGGER.error("Exception occurred inside getBSOnIdBasis method BS-Accessor class due to {}",e.getMessage(),e);
    	}
    	return null;
    }
    
    //get businessService for Visa server name
    public BusinessService getBusinessServiceByVisaServer(String visaServer){
    	BusinessService businessService = null;
    	try {
    		businessService =  dao.getBusinessServiceByVisaServer(visaServer);
    	} catch (Exception e) {
    		LOGGER.error("Exception occurred inside getBusinessServiceByVisaServer method BS-Accessor class due to {}",e.getMessage(),e);
    	}
		// Remains null when the dao threw; otherwise it holds whatever the dao returned.
		return businessService;
    }
    
	public List<BusinessVisaService> checkVisaServerAlreadyMappedToBusinessService (List<Long> visaServerIdList) {
		// Immutable empty list, returned as is if the dao throws.
		List<BusinessVisaService> visaServiceList = Collections.emptyList();
		try {
		  visaServiceList = dao.checkVisaServerAlreadyMappedToBusinessService(visaServerIdList);
		  // On a null or empty result each requested visa id is logged with a separate debug code;
		  // a null result is still returned as null.
		  if(visaServiceList != null && !visaServiceList.isEmpty()){
			  for(BusinessVisaService businessVisaService : visaServiceList){
				  IAPLogger.debug(BusinessServiceAccessor.class,  2970, businessVisaService.getVisaId(), businessVisaService.getBusinessId());
			  }
		  } else {
			  for(Long visaId : visaServerIdList) {
				  IAPLogger.debug(BusinessServiceAccessor.class,  2971,visaId);
			  }
		  }
		} catch (Exception e) {
			IAPLogger.error(BusinessServiceAccessor.class,2972,e.getMessage(), e);
		}
		return visaServiceList; 
	}
	
	public BusinessVisaService saveBusinessVisaMapping(BusinessVisaService businessVisaService){
		BusinessVisaService mappedBusinessVisaService = null;
		try {
			// Returns whatever the dao produced; null here means the save threw.
			mappedBusinessVisaService = dao.saveBusinessVisaServerMapping(businessVisaService);
			IAPLogger.debug(BusinessServiceAccessor.class,  2973, businessVisaService.getBusinessId(), businessVisaService.getVisaId());
		} catch (Exception e) {
			IAPLogger.error(BusinessServiceAccessor.class,2974,businessVisaService.getBusinessId(), businessVisaService.getVisaId(), e.getMessage(), e);
		}
		return mappedBusinessVisaService;
	}
	
	//delete businessService By businessServiceId
  	public int deleteVisaServerMapping(Long businessServiceId) {
  		// 0 is returned when the dao throws, as in deleteBusinessServiceById.
  		int deleteCount = 0;
  		try {
  			//deletes all visa server mappings for the given business service
			deleteCount = dao.deleteVisaServerMapping(businessServiceId);
  			if (deleteCount >= 0) {
  				IAPLogger.debug(BusinessServiceAccessor.class,
  						3007, businessServiceId);
  			} else {
  				IAPLogger.debug(BusinessServiceAccessor.class,
  						3008, businessServiceId);
  			}

  		} catch (Exception e) {
  			IAPLogger.error(BusinessServiceAccessor.class,
  					3009, businessServiceId, e.getMessage(), e);
  		}
  		return deleteCount;
  	}

    //get businessServiceVisaServer
	public BusinessVisaService getBsVsName(Integer bsId, Integer vsId) {
		// Stays null when the lookup throws; the debug entry is written after any call that did
		// not throw, even when the dao returned null.
		BusinessVisaService mappedBusinessVisaService = null;
    	try {
    		mappedBusinessVisaService = dao.getBsVsName(bsId, vsId);
    		IAPLogger.debug(BusinessServiceAccessor.class,  2975,  bsId, vsId);
		} catch (Exception e) {
			IAPLogger.error(BusinessServiceAccessor.class,2976, bsId, vsId, e.getMessage(), e);
		}
		return mappedBusinessVisaService;
	}

    /**
     * Initialization-on-demand holder: accessor is created when getInstance first touches Holder,
     * not when the outer class loads.
     */
    private static class Holder {
    	private static BusinessServiceAccessor accessor = new BusinessServiceAccessor();
    	public static BusinessServiceAccessor getAccessorInstance(){
    		return accessor;
    	}
    }
}
