package app.core

/** A change of the prompts and cards that home shows. */
class PromptUpdate
