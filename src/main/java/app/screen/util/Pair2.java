package app.screen.util;

/**
 * The fields are final, but the referenced objects are stored as given and not copied.
 */
public class Pair2<F, S> {
        public final F first;
        public final S second;

        public Pair2(F first, S second) {
            this.first = first;
            this.second = second;
        }

        public static  <A, B> Pair2<A, B> of(A a, B b) {
            return new Pair2<A, B>(a, b);
        }
}
