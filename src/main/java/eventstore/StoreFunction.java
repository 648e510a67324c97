package eventstore;

// Work run by the store: on the transaction's database (insert) or on a cursor (reads).
public interface StoreFunction {
    Object apply(Object input);
}
