package app.notes.ui;

/**
 * Runs first and then second, and every kind behaves the same. If first throws, second never runs.
 */
public final class SequentialAction implements f8.a {
    public final int kind;
    public final f8.a first;
    public final f8.a second;

    public SequentialAction(f8.a function0, f8.a function02, int i) {
        this.kind = i;
        this.first = function0;
        this.second = function02;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                first.invoke();
                second.invoke();
                return S7.E_2.a;
            case 1:
                first.invoke();
                second.invoke();
                return S7.E_2.a;
            case 2:
                first.invoke();
                second.invoke();
                return S7.E_2.a;
            case 3:
                first.invoke();
                second.invoke();
                return S7.E_2.a;
            case 4:
                first.invoke();
                second.invoke();
                return S7.E_2.a;
            case 5:
                first.invoke();
                second.invoke();
                return S7.E_2.a;
            default:
                first.invoke();
                second.invoke();
                return S7.E_2.a;
        }
    }
}
