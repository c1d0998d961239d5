package com.taldavel.iap.common.commonutils;

/**
 *
 * @param <T> the entity class
 */
public interface CrudDao<T extends EntityWithLongId> {

    /**
     * find by Id method
     *
     * @param id id of the entity to be retrieved
     * @return the entity matching the provided id
     */
    T get(Long id);

    /**
     * counts the entities of type T in the database.
     *
     * @return number of entities in the database.
     */
    int count();

    /**
     * checks if an entity of type T with matching id exists in the database
     *
     * @param id of the entity, existence of which is to be verified.
     * @return true if an entity with provided id exists, false otherwise.
     */
    boolean exists(Long id);

    /**
     * saves an entity to the database.
     *
     * @param entity to be saved.
     */
    T save(T entity);

    /**
     * deletes an entity from the database.
     *
     * @param id of the entity to be deleted.
     */
    void delete(Long id);
}
