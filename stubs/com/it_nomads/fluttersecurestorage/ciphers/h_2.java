// Stands in for flutter_secure_storage's ciphers.h_2, a marker interface that KeyManagerAdapter implements.
package com.it_nomads.fluttersecurestorage.ciphers;

public interface h_2 {
}
