/*
 * Abstract check that returns whether a given task counts as valid.
 */
package unnamed;

public abstract class Validator {

    public abstract boolean isValid(BaseTask baseTask);
}
