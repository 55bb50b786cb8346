/*
 * Empty serializable base type that model classes can extend.
 */
package com.evrario.starsteward.core.model;

import java.io.Serializable;

public class BaseEntity implements Serializable {}
