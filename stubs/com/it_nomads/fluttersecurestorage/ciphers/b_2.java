// Stands in for flutter_secure_storage's ciphers.b_2, a marker interface that KeyManagerAdapter implements.
package com.it_nomads.fluttersecurestorage.ciphers;

public interface b_2 {
}
