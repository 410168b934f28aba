package com.symetia.foundation.core;

import java.io.Serializable;

public interface IValidator extends Serializable {


 /** <p>Perform validation on data.</p>
 *
 * @param value the data to validate
 * @throws ValidationException if validation failed */
 public void validate(Object value) throws ValidationException;

}
