/*
 * A section config type that takes all of its behavior from SectionConfigBase unchanged.
 */
package app.device.guide.section;

import app.guide.sectionconfig.SectionConfigBase;

public class AndlinkSection extends SectionConfigBase {
}
