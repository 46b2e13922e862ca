package utility;

/**
 * Empty abstract base class for entities.
 */
public abstract class BaseEntity {


    /**
     * No state; subclasses need no constructor arguments.
     */
    public BaseEntity() {

    }

}
