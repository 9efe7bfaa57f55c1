/*
 * Stateless singleton subtype of AdvancedSection, shared through INSTANCE.
 */
package app.work;

public final class ConstraintsMet extends AdvancedSection {
    public static final ConstraintsMet INSTANCE = new ConstraintsMet();
}
