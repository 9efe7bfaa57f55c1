/*
 * Abstract step that holds an operation code and an item index, which each subclass's apply uses
 * on an AdvancedSection.
 */
package core.step;

import sections.AdvancedSection;

public abstract class Step {
    public final int operation;
    public final int itemIndex;

    public abstract void apply(AdvancedSection board);

    public Step(int operation, int itemIndex) {
        this.operation = operation;
        this.itemIndex = itemIndex;
    }
}
