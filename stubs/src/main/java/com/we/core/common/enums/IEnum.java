// Stand-in for the framework's enum contract (com.we.core): a key and a value.
package com.we.core.common.enums;

public interface IEnum {

    String key();

    String value();
}
