// Stands in for the stranger-chat client library's session type (minified f.a.a.a.c_2).
package f.a.a.a;

public enum c_2 {
    NORMAL
}
