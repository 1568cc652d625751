/*
 * Describes a topic with its name, description, link, image and pop position.
 */
package app.book.model

data class Topic(
    val id: String,
    val name: String,
    val desc: String,
    val link: String,
    val image: String,
    val popPosition: String
)
