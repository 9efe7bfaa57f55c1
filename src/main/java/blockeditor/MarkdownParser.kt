/*
 * Converts Markdown text into a flat list of typed editor blocks, one per non-blank line or fenced
 * code region, and converts such a list back into Markdown text plus spans that locate each
 * block's editable body in that text. Parsing is one pass over normalized lines with a small fence
 * state, and ids come from a counter local to each parse call, so they restart at b0 every time.
 * Rendering rebuilds prefixes and list numbers from block types rather than keeping the source's
 * markers.
 */
package blockeditor

import kotlin.jvm.internal.Ref

object MarkdownParser {
    /**
     * Group 1 is the box character and group 2 the task text; the space after the bracket is
     * optional, so "- [x]" with no text still matches with an empty group 2.
     */
    val TASK_PATTERN = Regex("^[-*+] \\[([ xX])] ?(.*)$")
    /**
     * Only the text after the marker is captured; the number itself is dropped, and render
     * renumbers from 1.
     */
    val ORDERED_PATTERN = Regex("^\\d+[.)] (.*)$")

    // Moves any buffered text into the list as a run and clears the buffer.
    fun flushText(builder: StringBuilder, list: MutableList<TextRun>) {
        // Empty buffers add nothing, so flushing twice in a row never creates an empty run.
        if (builder.isNotEmpty()) {
            list.add(TextRun(builder.toString()))
            builder.setLength(0)
        }
    }

    fun nextBlockId(counter: Ref.IntRef): String {
        // Post-increment: the first call on a fresh IntRef, whose element starts at 0, returns
        // "b0" and leaves the counter at 1.
        val id = counter.element++
        return "b$id"
    }

    fun parse(markdown: String): List<EditorBlock> {
        // Whitespace-only input also yields no blocks rather than one empty paragraph.
        if (markdown.isBlank()) return emptyList()
        val blocks = mutableListOf<EditorBlock>()
        val ids = Ref.IntRef()
        // CRLF is collapsed first so that the lone-CR replacement after it does not turn each CRLF
        // into two line breaks.
        val lines = markdown
            .replace("\r\n", "\n")
            .replace('\r', '\n')
            .split('\n')

        var inFence = false
        var fenceLines = StringBuilder()
        var fenceHasLines = false

        // Lines are classified after trimming, so indentation never changes a line's type; only
        // lines inside a fence keep their raw form.
        lines.forEach { rawLine ->
            val line = rawLine.trim().toString()
            when {
                inFence -> {
                    // Only a bare ``` closes a fence; a line such as ```js inside a fence is kept
                    // as code.
                    if (line == "```") {
                        blocks.add(
                            EditorBlock(
                                id = nextBlockId(ids),
                                type = BlockType.CodeBlock,
                                text = fenceLines.toString()
                            )
                        )
                        fenceLines = StringBuilder()
                        inFence = false
                    } else {
                        // Newlines go only between collected lines, so a fence holding a and b
                        // yields "a\nb" with no trailing newline, matching what render writes
                        // between its fence lines.
                        if (fenceHasLines) fenceLines.append('\n')
                        fenceLines.append(rawLine)
                        fenceHasLines = true
                    }
                }

                // Any text after the backticks, such as a language tag, is discarded; the opening
                // line never enters the block.
                line.startsWith("```") -> {
                    inFence = true
                    fenceLines = StringBuilder()
                    fenceHasLines = false
                }

                // Only these exact forms count; "- - -" becomes a bullet item with text "- -".
                line == "---" || line == "***" || line == "___" -> {
                    blocks.add(EditorBlock(id = nextBlockId(ids), type = BlockType.Divider))
                }

                // Blank lines outside a fence produce nothing, so paragraph breaks are lost and
                // each text line is its own paragraph.
                line.isEmpty() -> Unit
                // Each heading needs a space after its hashes; "#Title" and "#### x" fall through
                // to the paragraph case.
                line.startsWith("### ") -> {
                    blocks.add(
                        EditorBlock(
                            id = nextBlockId(ids),
                            type = BlockType.H3,
                            text = line.removePrefix("### ").trim().toString()
                        )
                    )
                }

                line.startsWith("## ") -> {
                    blocks.add(
                        EditorBlock(
                            id = nextBlockId(ids),
                            type = BlockType.H2,
                            text = line.removePrefix("## ").trim().toString()
                        )
                    )
                }

                line.startsWith("# ") -> {
                    blocks.add(
                        EditorBlock(
                            id = nextBlockId(ids),
                            type = BlockType.H1,
                            text = line.removePrefix("# ").trim().toString()
                        )
                    )
                }

                else -> {
                    // Task is tested ahead of the bullet prefix because a task line such as "- [ ]
                    // x" also starts with "- ".
                    val taskMatch = TASK_PATTERN.find(line)
                    val orderedMatch = ORDERED_PATTERN.find(line)
                    when {
                        // For "* [X] Call back", group 1 is X, so checked is true and the text is
                        // "Call back".
                        taskMatch != null -> {
                            blocks.add(
                                EditorBlock(
                                    id = nextBlockId(ids),
                                    type = BlockType.Todo,
                                    text = taskMatch.groupValues[2].trim().toString(),
                                    checked = taskMatch.groupValues[1].equals("x", ignoreCase = true)
                                )
                            )
                        }

                        // substring(2) removes the marker and its space; "-item" without the space
                        // ends up a paragraph.
                        line.startsWith("- ") || line.startsWith("* ") || line.startsWith("+ ") -> {
                            blocks.add(
                                EditorBlock(
                                    id = nextBlockId(ids),
                                    type = BlockType.BulletItem,
                                    text = line.substring(2).trim().toString()
                                )
                            )
                        }

                        // For "3) Ship it" the block text is "Ship it".
                        orderedMatch != null -> {
                            blocks.add(
                                EditorBlock(
                                    id = nextBlockId(ids),
                                    type = BlockType.OrderedItem,
                                    text = orderedMatch.groupValues[1].trim().toString()
                                )
                            )
                        }

                        // A lone ">" gives a quote with empty text; ">text" without a space stays
                        // a paragraph.
                        line == ">" || line.startsWith("> ") -> {
                            blocks.add(
                                EditorBlock(
                                    id = nextBlockId(ids),
                                    type = BlockType.Quote,
                                    text = line.removePrefix(">").trim().toString()
                                )
                            )
                        }

                        else -> {
                            // The trimmed line is kept whole, including any inline Markdown
                            // characters.
                            blocks.add(
                                EditorBlock(
                                    id = nextBlockId(ids),
                                    type = BlockType.Paragraph,
                                    text = line
                                )
                            )
                        }
                    }
                }
            }
        }

        // A fence still open at the end of input becomes a code block holding every line read
        // after its opening line.
        if (inFence) {
            blocks.add(
                EditorBlock(
                    id = nextBlockId(ids),
                    type = BlockType.CodeBlock,
                    text = fenceLines.toString()
                )
            )
        }
        return blocks
    }

    fun render(blocks: List<EditorBlock>): RenderedMarkdown {
        val text = StringBuilder()
        val spans = mutableListOf<BlockSpan>()
        var orderedIndex = 0
        // Blocks are joined by single newlines, with no blank line between them.
        blocks.forEachIndexed { index, block ->
            if (index > 0) text.append('\n')
            // The counter numbers runs of consecutive ordered items: Ordered, Ordered, Paragraph,
            // Ordered renders as 1., 2., then 1. again.
            when (block.type) {
                BlockType.OrderedItem -> orderedIndex += 1
                else -> orderedIndex = 0
            }
            // start is the block's first character in the output, just after the separating
            // newline.
            val start = text.length
            val body = block.text
            when (block.type) {
                BlockType.H1 -> {
                    text.append("# ")
                    val bodyStart = text.length
                    text.append(body)
                    // Spans cover the body but not the prefix: a first block H2 "Hi" renders as
                    // "## Hi" with a span from 3 to 5.
                    spans.add(BlockSpan(block.id, bodyStart, text.length))
                }
                BlockType.H2 -> {
                    text.append("## ")
                    val bodyStart = text.length
                    text.append(body)
                    spans.add(BlockSpan(block.id, bodyStart, text.length))
                }
                BlockType.H3 -> {
                    text.append("### ")
                    val bodyStart = text.length
                    text.append(body)
                    spans.add(BlockSpan(block.id, bodyStart, text.length))
                }
                BlockType.BulletItem -> {
                    text.append("- ")
                    val bodyStart = text.length
                    text.append(body)
                    spans.add(BlockSpan(block.id, bodyStart, text.length))
                }
                BlockType.OrderedItem -> {
                    text.append(orderedIndex).append(". ")
                    val bodyStart = text.length
                    text.append(body)
                    spans.add(BlockSpan(block.id, bodyStart, text.length))
                }
                BlockType.Todo -> {
                    text.append(if (block.checked) "- [x] " else "- [ ] ")
                    val bodyStart = text.length
                    text.append(body)
                    spans.add(BlockSpan(block.id, bodyStart, text.length))
                }
                BlockType.Quote -> {
                    text.append("> ")
                    val bodyStart = text.length
                    text.append(body)
                    spans.add(BlockSpan(block.id, bodyStart, text.length))
                }
                // The span covers only the code between the fence lines; the closing fence is
                // appended after the span ends.
                BlockType.CodeBlock -> {
                    text.append("```\n")
                    val bodyStart = text.length
                    text.append(body)
                    spans.add(BlockSpan(block.id, bodyStart, text.length))
                    text.append("\n```")
                }
                BlockType.Divider -> {
                    text.append("---")
                    // A divider has no editable body, so its span is empty.
                    spans.add(BlockSpan(block.id, start, start))
                }
                else -> {
                    // Paragraph, and any other type not listed above, is written without a prefix,
                    // so its span starts at start.
                    text.append(body)
                    spans.add(BlockSpan(block.id, start, text.length))
                }
            }
        }
        return RenderedMarkdown(text.toString(), spans)
    }
}
