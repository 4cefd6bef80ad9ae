package b.a.a.a;

/** Stands in for the analytics custom event (Answers' CustomEvent): a named event. */
public class r extends c_2<r> {
    final String name;

    public r(String name) {
        this.name = name;
    }
}
