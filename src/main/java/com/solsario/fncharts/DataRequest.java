package com.solsario.fncharts;

/**
 * One series to load: the symbol, and the range already held (null bounds: load everything).
 */
final class DataRequest {
    String name;
    SimpleDateTime from, to;

    DataRequest(String name) {
        this.name = name;
    }
}
