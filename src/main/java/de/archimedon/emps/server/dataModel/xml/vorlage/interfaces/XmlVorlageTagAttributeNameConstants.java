package de.archimedon.emps.server.dataModel.xml.vorlage.interfaces;

/**
 * Kennzeichnet die Parser der XML-Vorlagen. Die Parser nennen ihre Tags und Attribute selbst,
 * daher hat das Interface keine Member.
 */
public interface XmlVorlageTagAttributeNameConstants {
}
