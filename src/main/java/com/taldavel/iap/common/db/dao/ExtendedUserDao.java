package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.domain.User;

/**
 * UserDao with save: a user without an id is inserted, one with an id updated.
 */
public abstract class ExtendedUserDao implements UserDao
{
	@Override
	public User save(User user) {
		if(user.getId() == null) {
			return insert(user);
		}
		return update(user);
	}
}
