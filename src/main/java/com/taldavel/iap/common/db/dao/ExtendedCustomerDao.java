package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.domain.Customer;

/**
 * CustomerDao with save: a customer without an id is inserted, one with an id updated.
 */
public abstract class ExtendedCustomerDao implements CustomerDao
{
	@Override
	public Customer save(Customer customer) {
		if(customer.getId() == null) {
			return insert(customer);
		}
		return update(customer);
	}
}
