/*
 * Abstract ModelTask whose subclasses decode an ImageInput into a list and may throw MlException.
 */
package app.core;

import errors.MlException;

import image.ImageInput;

import java.util.List;

import tasks.ModelTask;

public abstract class BaseFetcher extends ModelTask {
    public BaseFetcher() {
    }

    public abstract List decodeList(ImageInput input) throws MlException;
}
